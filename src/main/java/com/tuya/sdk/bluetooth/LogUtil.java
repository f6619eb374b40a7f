package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;

/** Debug log of the BLE pieces: each line goes to the app's log. */
public class LogUtil {

    public static void log(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }
}
