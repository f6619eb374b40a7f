package com.tuya.smart.activator.core.api.bean;

/** Why an activation failed: the code and message, the way it ran, the device (uuid) and whether a retry may help. */
public class TyDeviceActiveErrorBean {
    private String errCode;
    private String errMsg;
    private TyDeviceActiveModeEnum mode;
    private String id;
    private boolean canRetry;

    public String getErrCode() { return errCode; }
    public void setErrCode(String errCode) { this.errCode = errCode; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public TyDeviceActiveModeEnum getMode() { return mode; }
    public void setMode(TyDeviceActiveModeEnum mode) { this.mode = mode; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isCanRetry() { return canRetry; }
    public void setCanRetry(boolean canRetry) { this.canRetry = canRetry; }
}
