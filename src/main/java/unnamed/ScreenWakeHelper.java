package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen on for an alarm: one wake lock for the app, held for the given time at most and
 * let go by release.
 */
public class ScreenWakeHelper {
    private static PowerManager.WakeLock wakeLock;

    /** bright: the screen comes on at full brightness rather than dimmed. */
    @SuppressWarnings("deprecation")
    public static synchronized void wakeUp(Context context, boolean bright, long timeoutMs) {
        release(context);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int level = bright ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
        wakeLock = pm.newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "app:alarm");
        wakeLock.acquire(timeoutMs);
    }

    public static synchronized void release(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
