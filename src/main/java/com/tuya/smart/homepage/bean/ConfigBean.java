package com.tuya.smart.homepage.bean;

/** The app's settings that the cloud hands the home page: camera entry, guides and panel config. */
public class ConfigBean {
    public boolean ipcSwitch;
    public int ipcThreshold;
    public String authGuideCategory;
    public String authGuideUrl;
    public String deviceGroupGuideUrl;
    public String panelCommonConfig;

    public boolean isIpcSwitch() {
        return ipcSwitch;
    }

    public int getIpcThreshold() {
        return ipcThreshold;
    }

    public String getAuthGuideCategory() {
        return authGuideCategory;
    }

    public String getAuthGuideUrl() {
        return authGuideUrl;
    }

    public String getDeviceGroupGuideUrl() {
        return deviceGroupGuideUrl;
    }

    public String getPanelCommonConfig() {
        return panelCommonConfig;
    }
}
