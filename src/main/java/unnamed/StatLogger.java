/*
 * Debug logging for the stat SDK, gated by a static flag that starts as false. Messages go to the
 * logger supplied by AnalysisManager's API provider.
 */
package unnamed;

import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.utils.Log;

public class StatLogger {
    /**
     * Process-wide and not synchronized; setEnabled changes it for every caller.
     */
    public static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        StatLogger.enabled = enabled;
    }

    public static Log getLogger() {
        return AnalysisManager.getApiProvider().c();
    }

    /**
     * Logs nothing unless enabled is true and a logger exists. The tag gets the "TuyaStat-"
     * prefix, so "net" is logged as "TuyaStat-net".
     */
    public static void logDebug(String tag, String log) {
        if (enabled) {
            Log logger = getLogger();
            if (logger != null) {
                logger.d("TuyaStat-" + tag, log);
            }
        }
    }
}
