// Stand-in for the JS bridge's error reply body (outside library), sent to the page as JSON.
package com.tuya.smart.jsbridge.data;

public class ErrorResponseData extends ResponseData {
    /** The code for a failed request; the code names no value for it, so this one only differs from 0. */
    public static final int REQUEST_SERVER_FAIL = 1;

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
