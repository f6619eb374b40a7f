/*
 * Static helpers that give the default time zone's offset and format epoch-millisecond times in
 * the device's default zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
    public static int getTimeZoneOffsetQuarterHours() {
        System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null) {
            return 0;
        }
        // The raw offset excludes daylight saving, and the cast truncates toward zero. For
        // example, +5:30 (19800000 ms) gives 22 quarter hours and −3:30 gives −14.
        return (int) (timeZone.getRawOffset() * 1.0d / 3600000.0d * 4.0d);
    }

    public static int getTimeZoneOffsetMinutes() {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null) {
            return 0;
        }
        // Same scaling but to minutes: +5:30 gives 330.
        return (int) (timeZone.getRawOffset() * 1.0d / 3600000.0d * 60.0d);
    }

    public static String formatDateTime(Long time) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Adds 1 ms and then truncates to whole seconds, so 1999 becomes 2000 and 1500 becomes
        // 1000. A null time gives an empty string.
        return formatter.format(new Date(((1 + time.longValue()) / 1000) * 1000));
    }

    public static String formatDate(Long time) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(((1 + time.longValue()) / 1000) * 1000));
    }
}
