// Stand-in for the mini-app core library's framework info bean (outside code): the JS base library
// that the cloud offers, its version, where to fetch it and its release state.
package com.tuya.smart.gzlminiapp.core.bean;

public class MiniAppFrameworkInfo {
    private String jssdkVersion;
    private String jssdkUrl;
    private int versionStatus;

    public String getJssdkVersion() { return jssdkVersion; }
    public void setJssdkVersion(String jssdkVersion) { this.jssdkVersion = jssdkVersion; }
    public String getJssdkUrl() { return jssdkUrl; }
    public void setJssdkUrl(String jssdkUrl) { this.jssdkUrl = jssdkUrl; }
    public int getVersionStatus() { return versionStatus; }
    public void setVersionStatus(int versionStatus) { this.versionStatus = versionStatus; }
}
