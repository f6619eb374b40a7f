/*
 * Formats today's date as yyyyMMdd in a given time zone, and reads the year, month and day back
 * out of such a string by their position from its end.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

/**
 * 日期处理工具，不建议使用
 */
@Deprecated
public class DateStringUtils {

    /**
     * 将类似2020年5月7日 处理成 20200507
     *
     * @param timeZone 设备的时区
     * @return 当前日期的字符串表示
     */
    public static String getCurrentDate(TimeZone timeZone) {
        return DateFormatUtils.format(new Date(), "yyyyMMdd", timeZone);
    }

    /**
     * For "20200507" the getters return day 7, month 5 and year 2020. The year is every character
     * before the last four, and any non-digit character throws NumberFormatException.
     */
    public static int getDay(String timestamp) {
        return Integer.parseInt(timestamp.substring(timestamp.length() - 2));
    }

    public static int getMonth(String timestamp) {
        return Integer.parseInt(timestamp.substring(timestamp.length() - 4, timestamp.length() - 2));
    }

    public static int getYear(String timestamp) {
        return Integer.parseInt(timestamp.substring(0, timestamp.length() - 4));
    }
}
