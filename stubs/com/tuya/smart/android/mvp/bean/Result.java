// Stand-in for the vendor SDK's MVP result: what a model hands its presenter in Message.obj, either
// a value (obj) or an error code and message.
package com.tuya.smart.android.mvp.bean;

public class Result<T> {
    public T obj;
    public String errorCode;
    public String error;
    public boolean success;

    /** A result with no error: a success. */
    public Result() {
        this.success = true;
    }

    public Result(T obj) {
        this.obj = obj;
        this.success = true;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public T getObj() { return obj; }
    public void setObj(T obj) { this.obj = obj; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
