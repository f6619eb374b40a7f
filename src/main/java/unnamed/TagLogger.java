package unnamed;

import android.util.Log;

/**
 * Logs under one fixed tag.
 */
public class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void logError(String message) {
        Log.e(tag, message);
    }
}
