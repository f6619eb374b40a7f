/*
 * Static logging helpers that write the caller's tagName and message under one shared Android tag.
 * A call is dropped when either argument is null or when enabled is false.
 */
package com.tuya.security.armed.component;

import android.util.Log;

public class SecurityLog {
    public static StringBuffer logBuffer = new StringBuffer();

    /**
     * This is the tag Android's log sees; the per-call tagName goes into the message text.
     */
    public static String tag = "Tuya";

    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    static public boolean enabled;

    public interface ILogJsonProxy {
    }

    public static void logError(String tagName, String message) {
        if (tagName == null || message == null) {
            return;
        }

        if (!enabled) return;

        Log.e(tag, tagName + " " + message);
    }

    public static void logDebug(String tagName, String message) {
        if (tagName == null || message == null) {
            return;
        }
        if (!enabled) return;
        Log.d(tag, tagName + " " + message);
    }

    public static void logWarn(String tagName, String message) {
        if (tagName == null || message == null) {
            return;
        }
        if (!enabled) return;
        Log.w(tag, tagName + " " + message);
    }
}
