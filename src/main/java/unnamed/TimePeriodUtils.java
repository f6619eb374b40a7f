package unnamed;

import android.content.Context;

import com.tuya.smart.scene.R;

/** The suffix of a custom effective period "start—end": the next day when it ends before it starts. */
public final class TimePeriodUtils {
    private TimePeriodUtils() {
    }

    /** start and end are "HH:mm". */
    public static String getPeriodSuffix(Context context, String start, String end) {
        if (start != null && end != null && end.compareTo(start) <= 0) {
            return context.getString(R.string.scene_next_day);
        }
        return "";
    }
}
