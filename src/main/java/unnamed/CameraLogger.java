package unnamed;

import com.tuya.smart.android.common.utils.L;

/** The camera module's log. */
public final class CameraLogger {
    private CameraLogger() {
    }

    public static void log(String tag, String message) {
        L.e(tag, message);
    }
}
