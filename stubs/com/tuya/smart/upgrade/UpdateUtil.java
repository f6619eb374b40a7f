// Stand-in for the vendor's app-upgrade module: asks the app store back end for a newer app
// version. There is no such back end here, so the answer is always "no update" (null bean).
package com.tuya.smart.upgrade;

import android.content.Context;

import unnamed.UpdateInfo;

public class UpdateUtil {

    public interface UpdateDownloadDialogListener {
        void onCancel();
    }

    /** Checks for an app update (runs off the main thread). */
    public static UpdateInfo b() {
        return new UpdateInfo();
    }

    /** Whether an update dialog may be shown now. */
    public static boolean canShowDialog() {
        return false;
    }

    public static void showUpdateDialog(Context context, UpdateInfo.UpdateBean bean, UpdateDownloadDialogListener listener) {
    }
}
