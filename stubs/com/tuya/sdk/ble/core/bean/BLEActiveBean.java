// Stand-in for the BLE SDK's answer to a device activation: the local key, or an error code with
// the details of the device that refused.
package com.tuya.sdk.ble.core.bean;

public class BLEActiveBean {
    private String devId;
    private String localKey;
    private String name;
    private String iconUrl;
    private String errorCode;
    private String errorMsg;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
