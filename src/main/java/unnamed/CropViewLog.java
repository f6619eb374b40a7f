/*
 * Writes crop-view debug messages to the Android log at error level under one fixed tag, but only
 * while the static debugEnabled flag is true, and that flag starts out false.
 */
package unnamed;

import android.util.Log;

public class CropViewLog {

    public static boolean debugEnabled = false;

    public static void logDebug(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.e("SimpleCropView", msg);
    }

    public static void logDebugError(String msg, Throwable exception) {
        if (!debugEnabled) {
            return;
        }
        Log.e("SimpleCropView", msg, exception);
    }

}
