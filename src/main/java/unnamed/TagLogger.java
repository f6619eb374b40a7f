package unnamed;

import android.util.Log;

import java.util.Locale;

/** Logs under one tag, with String.format arguments. */
public final class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = "PlayCore:" + tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public void logError(String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }
}
