package unnamed;

import android.content.Context;
import android.content.Intent;

/** Whether a screen on the phone can open an intent. */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
