// Stand-in for the mini-app plugin library's error codes (outside code): called members only.
package com.tuya.smart.plugin.tyunicode.bean;

public enum TYUniPluginError {
    ACTIVITY_IS_INVALID(10001, "activity is invalid"),
    ATOP_REQUEST_ERROR(10002, "atop request error"),
    DEVICEKIT_DEVICE_ID_INVALID(20001, "device id invalid"),
    DEVICEKIT_SERVICE_NULL(20002, "service is null"),
    DEVICEKIT_DEVICE_MODEL_NULL(20003, "device model is null");

    private final int errorCode;
    private final String errorMsg;

    TYUniPluginError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
