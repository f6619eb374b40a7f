// Stand-in for the security UI kit's abnormal-device row (outside code).
package com.tuya.security.ui.bean;

public class AbnormalDeviceUIBean {
    private final String deviceId;
    private final String iconUrl;
    private final String name;
    private final boolean abnormal;

    public AbnormalDeviceUIBean(String deviceId, String iconUrl, String name, boolean abnormal) {
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.name = name;
        this.abnormal = abnormal;
    }

    public String getDeviceId() { return deviceId; }
    public String getIconUrl() { return iconUrl; }
    public String getName() { return name; }
    public boolean isAbnormal() { return abnormal; }
}
