package com.tuya.smart.activator.core.api.bean;

/** A device that was found but could not be activated (bound elsewhere, guest not allowed, ...). */
public class TyDeviceActiveLimitBean {
    private String id;
    private String name;
    private String iconUrl;
    private String errorCode;
    private String errorMsg;
    private String uuid;
    private TyDeviceActiveModeEnum mode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public TyDeviceActiveModeEnum getMode() { return mode; }
    public void setMode(TyDeviceActiveModeEnum mode) { this.mode = mode; }
}
