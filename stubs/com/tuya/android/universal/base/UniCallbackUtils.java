// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

public final class UniCallbackUtils {
    private UniCallbackUtils() {
    }

    public static void success(ITYUniChannelCallback<TYPluginResult> cb) {
        successWithData(cb, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void successWithData(ITYUniChannelCallback cb, T data) {
        if (cb == null) return;
        TYPluginResult<T> r = new TYPluginResult<>();
        r.success = true;
        r.data = data;
        cb.onResult(r);
    }

    public static void fail(ITYUniChannelCallback<TYPluginResult> cb, int code, String msg) {
        if (cb == null) return;
        TYPluginResult r = new TYPluginResult();
        r.errorCode = code;
        r.errorMsg = msg;
        cb.onResult(r);
    }

    public static void failWithError(ITYUniChannelCallback<TYPluginResult> cb, com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError error) {
        fail(cb, error.getErrorCode(), error.getErrorMsg());
    }
}
