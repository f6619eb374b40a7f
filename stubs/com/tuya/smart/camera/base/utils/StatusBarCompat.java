// Stand-in for the camera UI library's status bar helper (outside library): colours the screen's
// status bar.
package com.tuya.smart.camera.base.utils;

import android.app.Activity;

public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
