package unnamed;

import android.util.Log;

/** The player's warning log. */
public final class Logger4 {
    private Logger4() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
