// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;

public final class TYUniCallbackHelper {
    private TYUniCallbackHelper() {
    }

    public static void callbackSuccess(ITYUniChannelCallback<TYPluginResult> cb) {
        UniCallbackUtils.success(cb);
    }

    public static <T> void callbackSuccessWithData(ITYUniChannelCallback<TYPluginResult<T>> cb, T data) {
        UniCallbackUtils.successWithData(cb, data);
    }

    /** Fails with the plugin error's code; the message carries the server's code and message. */
    public static void callbackError(ITYUniChannelCallback<TYPluginResult> cb, TYUniPluginError error, String code, String msg) {
        UniCallbackUtils.fail(cb, error.getErrorCode(), error.getErrorMsg() + ": " + code + " " + msg);
    }
}
