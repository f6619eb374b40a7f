// Stand-in for the pairing catalog's display bean of a product: the AP-mode tip, the text of its
// add button and the tip's picture.
package com.tuya.smart.activator.extra.bean;

public class DeviceTypeConfigBean {
    private String apTip;
    private String apAddBtText;
    private String apTipIconUrl;

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }
}
