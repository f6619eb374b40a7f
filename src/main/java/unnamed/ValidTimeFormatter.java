package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/** How long an invitation stays open: the date and time it runs out (milliseconds since 1970). */
public class ValidTimeFormatter {
    public static String format(Context context, long validTime) {
        Date end = new Date(validTime);
        return DateFormat.getDateFormat(context).format(end) + " " + DateFormat.getTimeFormat(context).format(end);
    }
}
