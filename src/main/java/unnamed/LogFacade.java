/*
 * Static logging front that sends each level to one shared ILogger. It starts with a
 * DefaultLogger, which setLogger can replace for every later call.
 */
package unnamed;

import com.tuya.smart.api.logger.ILogger;

public class LogFacade {
    public static ILogger logger = new DefaultLogger();

    public static void debug(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable

            tr) {
        logger.e(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void setLogger(ILogger log) {
        // A null logger is ignored, and the current one stays in place.
        if (log == null) {
            return;
        }

        logger = log;
    }

    public static void warn(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void warnWithCause(String tag, String msg, Throwable

            tr) {
        logger.w(tag, msg, tr);
    }
}
