package com.tuya.smart.android.ble.api;

/**
 * Details the cloud gives when it refuses to activate a device, passed on with the config error.
 */
public class ConfigErrorBean {
    public String devId;
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String name;
}
