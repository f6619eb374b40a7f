package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Time, countdown and duration formatting helpers.
 */
public class TimeFormatUtils {

    /**
     * Converts {hours, minutes, seconds} to total seconds.
     */
    public static int toSeconds(int[] parts) {
        // Expects at least three entries; there is no overflow check. Example: {1, 2, 3} gives
        // 3723.
        return parts[0] * 3600 + parts[1] * 60 + parts[2];
    }

    /**
     * Formats {hours, minutes, seconds} as a countdown string, leaving out zero parts.
     * Returns zero seconds when all values are zero.
     */
    public static String formatCountdown(Context context, int[] parts) {
        // When every part is zero, the output is "0" plus the seconds label, so it is never an
        // empty string.
        if (parts[0] == 0 && parts[1] == 0 && parts[2] == 0) {
            return "0" + context.getResources().getString(ErrorStringRes.ty_countdown_second);
        }
        StringBuilder sb = new StringBuilder();
        // Zero parts are dropped from the middle as well as the ends. Example: {1, 0, 5} gives "1"
        // plus the hour label, then "5" plus the seconds label.
        sb.append(parts[0] == 0 ? "" : parts[0] + context.getResources().getString(ErrorStringRes.ty_countdown_hour));
        sb.append(parts[1] == 0 ? "" : parts[1] + context.getResources().getString(ErrorStringRes.ty_countdown_minute));
        sb.append(parts[2] != 0 ? parts[2] + context.getResources().getString(ErrorStringRes.ty_countdown_second) : "");
        return sb.toString();
    }

    /**
     * Returns the next-day label when {@code targetTime} sorts before {@code currentTime},
     * otherwise the today label.
     */
    public static String getDayLabel(Context context, String currentTime, String targetTime) {
        // This is a plain string comparison, so both values must use the same zero-padded format.
        // Example: "07:30" before "22:00" gives the next-day label.
        if (targetTime.compareTo(currentTime) < 0) {
            return context.getResources().getString(ErrorStringRes.scene_next_day);
        }
        return context.getResources().getString(ErrorStringRes.scene_today);
    }

    /**
     * Parses a duration string (minutes) into {hours, minutes} fields written into {@code result}.
     */
    public static void parseMinutesToHms(String minutesStr, int[] result) {
        if (TextUtils.isEmpty(minutesStr)) {
            result[0] = 0;
            result[1] = 0;
        } else {
            // Non-numeric text throws NumberFormatException, and negative values land in the else
            // branch unchanged. Example: "135" gives {2, 15}.
            int total = Integer.parseInt(minutesStr);
            if (total >= 60) {
                result[0] = total / 60;
                result[1] = total % 60;
            } else {
                result[0] = 0;
                result[1] = total;
            }
        }
    }

    /**
     * Decomposes {@code totalSeconds} into {hours, minutes, seconds}.
     */
    public static int[] splitSeconds(int totalSeconds) {
        // Example: 3725 gives {1, 2, 5}.
        return new int[]{totalSeconds / 3600,
                (totalSeconds / 60) % 60,
                totalSeconds % 60};
    }

    /**
     * Formats a seconds value as a countdown string.
     */
    public static String formatSeconds(Context context, int totalSeconds) {
        return formatCountdown(context, splitSeconds(totalSeconds));
    }

    /**
     * Formats a {@code "HH:mm"} time string for display in AM/PM format.
     */
    public static String formatAmPmTime(String timeStr) {
        String[] parts = timeStr.split(":");
        String hour = parts[0];
        // The string comparison needs a two-digit hour. Morning times keep their leading zero
        // ("09:30"), while afternoon hours lose it ("13:05" becomes "1:05").
        if (timeStr.compareTo("12:00") < 0) {
            if (TextUtils.equals(hour, "00")) {
                return AppContextHolder.getContext().getString(ErrorStringRes.timer_am) + " 12:" + parts[1];
            }
            return AppContextHolder.getContext().getString(ErrorStringRes.timer_am) + " " + timeStr;
        }
        if (TextUtils.equals(timeStr, "24:00")) {
            return AppContextHolder.getContext().getString(ErrorStringRes.timer_pm) + " 12:00";
        }
        if (TextUtils.equals(hour, "12")) {
            return AppContextHolder.getContext().getString(ErrorStringRes.timer_pm) + " " + timeStr;
        }
        int pmHour = Integer.valueOf(hour) - 12;
        return AppContextHolder.getContext().getString(ErrorStringRes.timer_pm) + " " + pmHour + ":" + parts[1];
    }

    /** Minutes or hours as two digits: 5 gives "05". */
    public static String padTwoDigits(int value) {
        return String.format(java.util.Locale.US, "%02d", value);
    }

    /** Whether the phone shows times as 12 hours with am/pm. */
    public static boolean is12HourFormat(Context context) {
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    /** Chinese, Japanese and Korean write dates with their own month/day pattern. */
    public static boolean useLocalizedMonthDay() {
        String language = java.util.Locale.getDefault().getLanguage();
        return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
    }
}
