// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

/** Result handed to a JS callback: a success flag, an error code and message, and data. */
public class TYPluginResult<T> {
    public boolean success;
    public int errorCode;
    public String errorMsg;
    public T data;
}
