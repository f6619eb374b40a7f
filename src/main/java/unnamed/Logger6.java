package unnamed;

import com.tuya.smart.android.common.utils.L;

/** Camera module logging, passed on to L. */
public final class Logger6 {
    public static void d(String tag, String msg) { L.d(tag, msg); }
    public static void debug(String tag, String msg) { L.d(tag, msg); }
    public static void log(String tag, String msg) { L.d(tag, msg); }
    public static void info(String tag, String msg) { L.i(tag, msg); }
    public static void warn(String tag, String msg) { L.w(tag, msg); }
    public static void error(String tag, String msg) { L.e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { L.e(tag, msg, t); }
}
