package unnamed;

import android.util.Log;

/** The router's log. */
public final class RouterLog {
    private RouterLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
