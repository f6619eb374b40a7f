package unnamed;

import android.app.Activity;

/** Readies a screen for a page laid over it: the loading dialog shown on it is closed first. */
public final class StatusDialogUtils {
    private StatusDialogUtils() {
    }

    public static void prepare(Activity activity) {
        if (!activity.isFinishing()) {
            LoadingDialogUtils.dismiss();
        }
    }
}
