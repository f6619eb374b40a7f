package unnamed;

import android.app.Activity;

/** Results that a scan page gets back from the system's settings (request 9): the page starts again with what was granted there. */
public final class ActivityResultHelper {
    private ActivityResultHelper() {
    }

    public static void handle(Activity activity) {
        activity.recreate();
    }
}
