// Stand-in for the vendor log-upload SDK's date helper: the day and time parts of log file names.
package com.tuya.loguploader.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /** Today, as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Yesterday, as yyyyMMdd. */
    public static String getPreviousDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - DAY_MS));
    }

    /** The time of day, as HHmmss. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
    }
}
