package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneFormatterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String now(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date());
    }

    @Test
    public void theHomesClockFollowsTheChosenHourFormat() {
        PreferencesUtil.set("time_format", "24-hour");
        String before = now(" HH:mm", "Asia/Tokyo");
        String time = TimeZoneFormatter.formatTime(activity, "Asia/Tokyo");
        assertTrue(time, time.equals(before) || time.equals(now(" HH:mm", "Asia/Tokyo")));

        PreferencesUtil.set("time_format", "12-hour");
        String twelve = TimeZoneFormatter.formatTime(activity, "America/New_York");
        String hour = now(" hh:mm", "America/New_York");
        assertTrue(twelve, twelve.startsWith(hour) || twelve.startsWith(now(" hh:mm", "America/New_York")));
        assertTrue(twelve, twelve.endsWith(" AM") || twelve.endsWith(" PM"));
        assertEquals("", TimeZoneFormatter.formatTime(activity, ""));
    }

    @Test
    public void dateAndWeekdayAreThoseOfTheHomesZone() {
        Calendar home = Calendar.getInstance(TimeZone.getTimeZone("Pacific/Kiritimati"));
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        assertEquals(home.get(Calendar.DAY_OF_MONTH) + " " + months[home.get(Calendar.MONTH)],
                TimeZoneFormatter.formatDate(activity, "Pacific/Kiritimati"));
        assertEquals(days[home.get(Calendar.DAY_OF_WEEK) - 1], TimeZoneFormatter.formatWeekday(activity, "Pacific/Kiritimati"));
        assertEquals("", TimeZoneFormatter.formatDate(activity, null));
    }
}
