// Stand-in for the vendor UI kit's dialog helper (com.tuyasmart.stencil.utils.DialogUtil): shows a
// dialog with the given content along the bottom of the screen, full width.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtil {
    public static void showBottomDialog(Dialog dialog, View contentView, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
