/*
 * Mutable holder for one device's network-configuration result as shown to the user: its display
 * name, icon URL, device id and UUID, a failure status with an error code, and an int type. Every
 * field starts unset (null, or 0 for type) until a setter runs.
 */
package com.tuya.smart.activator.result.success.bean;

/**
 * @description 配网结果展示对象
 */
public class DevConfigFacadeBean {

    private String name;
    private String iconUrl;
    private String devId;
    /**
     * Kept as a String, like errorCode, so both are stored exactly as received, without parsing.
     */
    private String failStatus;
    private String errorCode;
    private String devUUID;
    /**
     * Reads 0 when setType was never called.
     */
    private int type;

    public String getDevId() {
        return devId;
    }

    public String getDevUUID() {
        return devUUID;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevUUID(String devUUID) {
        this.devUUID = devUUID;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists all seven fields, with strings in single quotes, so a null field prints as 'null'
        // and can be told apart from an empty one in logs.
        return "DevConfigFacadeBean{" +
                "name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", devId='" + devId + '\'' +
                ", failStatus='" + failStatus + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", devUUID='" + devUUID + '\'' +
                ", type=" + type +
                '}';
    }
}
