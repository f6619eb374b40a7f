/*
 * Reports whether the current local time falls between 8:00 and 19:59, reading the hour to suit
 * the device's clock format.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public final class DaytimeChecker {
  public static boolean isWithinActiveHours(Context context) {
    Calendar calendar = Calendar.getInstance();

    if (TimeTextUtils.is24HourFormat(context)) {
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      return hour >= 8 && hour < 20;
    }

    int status = calendar.get(Calendar.AM_PM);
    int hour = calendar.get(Calendar.HOUR);
    // Calendar.HOUR is 0 at noon, so PM hours 0 to 7 cover 12:00 to 19:59.
    return status == Calendar.AM ? hour >= 8 && hour < 12
        : hour >= 0 && hour < 8;
  }
}
