/*
 * Formats a time zone's raw UTC offset, without daylight saving, as a signed hours:minutes string,
 * using ICU's TimeZone from API 24 and java.util.TimeZone before that.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class TimeZoneUtils {

    public static String getTimeZoneOffset(String zoneId) {
        int offset;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.TimeZone timeZone = android.icu.util.TimeZone.getTimeZone(zoneId);
            offset = timeZone.getRawOffset();
        } else {
            java.util.TimeZone timeZone = java.util.TimeZone.getTimeZone(zoneId);
            offset = timeZone.getRawOffset();
        }
        return formatUtcOffset(offset);
    }

    /**
     * For example, -12600000 ms gives a sign of "-", 3 hours and a remainder of 1800000 ms, which
     * is 30 minutes, so "-03:30"; zero gives "+00:00". Seconds are dropped.
     */
    public static String formatUtcOffset(int offsetMilliseconds) {
        String sign = offsetMilliseconds >= 0 ? "+" : "-";
        int absOffset = Math.abs(offsetMilliseconds);
        int totalSeconds = absOffset / 1000;
        int hours = totalSeconds / 3600;
        int remainingMilliSeconds = absOffset - hours * 3600 * 1000;
        int minutes = remainingMilliSeconds / 1000 /  60; // 剩余的毫秒数转换为分钟

        return sign + String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
    }
}
