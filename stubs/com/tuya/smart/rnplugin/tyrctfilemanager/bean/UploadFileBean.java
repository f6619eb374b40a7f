// Stand-in for the RN file-manager plugin's upload request bean.
package com.tuya.smart.rnplugin.tyrctfilemanager.bean;

public class UploadFileBean {
    private String devId;
    private String fileName;
    private String contentType;
    private String bizType;

    public String getDevId() {
        return devId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBizType() {
        return bizType;
    }
}
