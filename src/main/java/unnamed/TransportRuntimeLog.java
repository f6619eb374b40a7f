package unnamed;

import android.util.Log;

public final class TransportRuntimeLog {

    public static String getTag(String str) {
        // Tags get a fixed prefix, e.g. "Foo" becomes "TransportRuntime.Foo".
        return "TransportRuntime." + str;
    }

    public static void i(String str, String str2) {
        Log.i(getTag(str), str2);
    }

    public static void d(String str, String str2, Object obj) {
        // obj is wrapped so it fills exactly one format slot, even when it is itself an array.
        Log.d(getTag(str), String.format(str2, new Object[]{obj}));
    }

    public static void dArgs(String str, String str2, Object... objArr) {
        Log.d(getTag(str), String.format(str2, objArr));
    }

    public static void e(String str, String str2, Throwable th) {
        Log.e(getTag(str), str2, th);
    }

    public static void w(String str, String str2, Object obj) {
        Log.w(getTag(str), String.format(str2, new Object[]{obj}));
    }
}
