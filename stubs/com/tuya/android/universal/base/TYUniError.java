// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

public enum TYUniError {
    INTERNAL_ERROR(10000);

    private final int errorCode;

    TYUniError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
