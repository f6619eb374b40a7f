package unnamed;

import android.util.Log;

public final class TransportRuntimeLog {

    public static String getTag(String tag) {
        // Tags get a fixed prefix, e.g. "Foo" becomes "TransportRuntime.Foo".
        return "TransportRuntime." + tag;
    }

    public static void i(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    public static void d(String tag, String format, Object arg) {
        // arg is wrapped so it fills exactly one format slot, even when it is itself an array.
        Log.d(getTag(tag), String.format(format, new Object[]{arg}));
    }

    public static void dArgs(String tag, String format, Object... args) {
        Log.d(getTag(tag), String.format(format, args));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }

    public static void w(String tag, String format, Object arg) {
        Log.w(getTag(tag), String.format(format, new Object[]{arg}));
    }
}
