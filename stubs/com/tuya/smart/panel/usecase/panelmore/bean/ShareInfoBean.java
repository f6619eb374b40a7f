// Stand-in for the panel-more use case's share answer (outside module): the name of the user who
// shared a device.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class ShareInfoBean {
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
