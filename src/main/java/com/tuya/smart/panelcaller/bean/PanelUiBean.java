package com.tuya.smart.panelcaller.bean;

import com.tuya.smart.sdk.bean.UiInfo;

/** The panel UI a device's product uses: its UI info, product id and version, and the time of its texts. */
public class PanelUiBean {
    private UiInfo uiInfo;
    private String pid;
    private String pidVer;
    private long i18nTime;

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    public void setPidVer(String pidVer) {
        this.pidVer = pidVer;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }
}
