// Stand-in for the security UI kit's bypassed-device row (outside code): icon and name.
package com.tuya.security.ui.bean;

public class IgnoreDeviceBean {
    private final String iconUrl;
    private final String deviceName;

    public IgnoreDeviceBean(String iconUrl, String deviceName) {
        this.iconUrl = iconUrl;
        this.deviceName = deviceName;
    }

    public String getIconUrl() { return iconUrl; }
    public String getDeviceName() { return deviceName; }
}
