package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Logging wrapper around {@link com.tuya.smart.android.common.utils.L} that can be switched off globally.
 */
@Deprecated
public final class DebugLog2 {

    /**
     * Public and unsynchronized. verbose and wtf drop messages even when this is true, and a null
     * tag or message is never logged.
     */
    public static boolean enabled = true;

    public static void verbose(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            L.e(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            L.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            L.w(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugLog2.enabled = enabled;
    }

}
