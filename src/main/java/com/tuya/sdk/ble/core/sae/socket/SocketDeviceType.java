/*
 * Maps the single supported socket model's numeric device type to its product id; getPid(int)
 * returns an empty string for any other type.
 */
package com.tuya.sdk.ble.core.sae.socket;

public enum SocketDeviceType {

    CUSTOM_SOCKET_WISER_SMART_SWITCH("Sample Custom Socket Smart Switch", 0, "10", "l23zumfy");

    private String desc;
    private String code;
    private int type;
    private String pid;

    SocketDeviceType(String code, int type, String desc, String pid) {
        this.code = code;
        this.type = type;
        this.desc = desc;
        this.pid = pid;
    }

    public static String getPid(int deviceType) {
        // Only type 0, the type of the single constant, matches; every other value falls through
        // to the empty string.
        if (deviceType == CUSTOM_SOCKET_WISER_SMART_SWITCH.type) {
            return CUSTOM_SOCKET_WISER_SMART_SWITCH.getPid();
        }
        return "";
    }

    public String getPid() {
        return pid;
    }

    public String getDesc() {
        return desc;
    }
}
