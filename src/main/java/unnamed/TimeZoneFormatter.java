/*
 * Formats the current moment in a named time zone as three display strings: a clock time, a
 * day-and-month label and a weekday name, each read from a Calendar set to that zone. Month and
 * weekday names come from string resources. The clock uses a 12- or 24-hour pattern picked from a
 * saved preference, falling back to the system setting. Each method returns an empty string for a
 * null or empty zone id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneFormatter {

    /**
     * format time accroding to time zone.
     *
     * @param activity  current activity
     * @param timeZone  time zone
     * @return formatted time
     */
    public static String formatTime(Activity activity, String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        // TimeZone.getTimeZone returns GMT for an unknown id rather than failing, so a misspelled
        // zone formats GMT time.
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        calendar.setTimeZone(zone);
        // The saved value is compared below against the localized 24-hour label, so it must hold
        // that exact text; any other non-empty value selects 12-hour.
        String timerFormat = PreferencesUtil.getString("time_format");
        //如果没选过，使用系统默认时间制，但未做本地缓存
        if (TextUtils.isEmpty(timerFormat)) {
            // The system TIME_12_24 value may be null or "12"; anything but "24" falls back to the
            // 12-hour label.
            String timeFormat = Settings.System.getString(activity.getContentResolver(), Settings.System.TIME_12_24);
            if ("24".equals(timeFormat)) {
                timerFormat = activity.getString(R.string.sewiser_24_hour_timer);
            } else {
                timerFormat = activity.getString(TimerStrings.sewiser_12_hour_timer);
            }
        }

        SimpleDateFormat simpleDateFormat;
        // Matching is by exact text against the current localized 24-hour label; any mismatch,
        // such as a label saved under another locale, yields the 12-hour pattern.
        if (activity.getString(R.string.sewiser_24_hour_timer).equals(timerFormat)) {

            // The leading space is part of the output, e.g. " 14:05".
            simpleDateFormat = new SimpleDateFormat(" HH:mm");
        } else {
            // The am/pm marker text comes from the default locale; the replacement below acts only
            // when it contains lowercase "am" or "pm".
            simpleDateFormat = new SimpleDateFormat(" hh:mm aaa");
        }
        // The formatter needs the zone as well, because SimpleDateFormat formats the instant in
        // its own zone, not the Calendar's.
        simpleDateFormat.setTimeZone(zone);
        String time = simpleDateFormat.format(calendar.getTime());
        // Every "am" occurrence is replaced with the localized marker; "pm" is checked only when
        // no "am" is present.
        if (time.contains("am")) {
            time = time.replace("am", activity.getString(TimerStrings.sewiser_timer_am));
        } else if (time.contains("pm")) {
            time = time.replace("pm", activity.getString(TimerStrings.sewiser_timer_pm));
        }
        return time;
    }

    /**
     * format date (day & month) accroding to time zone.
     *
     * @param context   current context
     * @param timeZone  time zone
     * @return formatted date
     */
    public static String formatDate(Context context, String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return "";
        }
        // Calendar.getInstance takes the current instant; setting the zone makes later get calls
        // report fields in that zone.
        Calendar calendar = Calendar.getInstance();
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        calendar.setTimeZone(zone);
        // MONTH is zero-based, so adding one maps it to 1–12, e.g. March (2) becomes case 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dateString = "";
        switch (month) {
            case 1:
                dateString = context.getString(R.string.dashboard_jan);
                break;
            case 2:
                dateString = context.getString(R.string.dashboard_feb);
                break;
            case 3:
                dateString = context.getString(R.string.dashboard_mar);
                break;
            case 4:
                dateString = context.getString(R.string.dashboard_apr);
                break;
            case 5:
                dateString = context.getString(R.string.dashboard_may);
                break;
            case 6:
                dateString = context.getString(R.string.dashboard_jun);
                break;
            case 7:
                dateString = context.getString(R.string.dashboard_jul);
                break;
            case 8:
                dateString = context.getString(R.string.dashboard_aug);
                break;
            case 9:
                dateString = context.getString(R.string.dashboard_sep);
                break;
            case 10:
                dateString = context.getString(R.string.dashboard_oct);
                break;
            case 11:
                dateString = context.getString(R.string.dashboard_nov);
                break;
            case 12:
                dateString = context.getString(R.string.dashboard_dec);
                break;
        }
        // The day comes before the month label, e.g. day 5 in March gives "5 " followed by the
        // March resource text.
        return day + " " + dateString;
    }

    /**
     * get week day accroding to time zone.
     *
     * @param context   current context
     * @param timeZone  time zone
     * @return week day name
     */
    public static String formatWeekday(Context context, String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        calendar.setTimeZone(zone);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the cases below.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDayText = "";
        switch (weekDay){
            case 1:
                weekDayText = context.getString(R.string.dashboard_sun);
                break;
            case 2:
                weekDayText = context.getString(R.string.dashboard_mon);
                break;
            case 3:
                weekDayText = context.getString(R.string.dashboard_tues);
                break;
            case 4:
                weekDayText = context.getString(R.string.dashboard_wed);
                break;
            case 5:
                weekDayText = context.getString(R.string.dashboard_thur);
                break;
            case 6:
                weekDayText = context.getString(R.string.dashboard_fri);
                break;
            case 7:
                weekDayText = context.getString(R.string.dashboard_sat);
                break;
        }
        return weekDayText;
    }
}
