// Stand-in for the vendor SDK's log utility: writes to android.util.Log while logging is on.
package com.tuya.smart.android.common.utils;

import android.util.Log;

public class L {
    private static boolean logOn = true;

    public static boolean getLogStatus() {
        return logOn;
    }

    public static void v(String tag, String msg) {
        if (logOn) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logOn) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logOn) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (logOn) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logOn) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (logOn) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logOn) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (logOn) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logOn) Log.e(tag, String.valueOf(msg), tr);
    }

    /** An info line (the camera pages' name for it). */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInLocal(String tag, String msg) {
        i(tag, msg);
    }
}
