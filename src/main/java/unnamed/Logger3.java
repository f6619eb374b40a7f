package unnamed;

import com.tuya.smart.android.common.utils.L;

/** Album and activator logging, passed on to L: b for errors, d for debugging, track for a flow's steps. */
public final class Logger3 {
    private Logger3() {
    }

    public static void b(String tag, String msg) { L.e(tag, msg); }

    public static void d(String tag, String msg) { L.d(tag, msg); }

    /** A step of a flow, logged under the flow's tag. */
    public static void track(String msg, String tag) { L.d(tag, msg); }
}
