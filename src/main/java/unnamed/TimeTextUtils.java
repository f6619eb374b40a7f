package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

/** Time texts of the home header. */
public final class TimeTextUtils {
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
