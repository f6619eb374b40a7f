// Stand-in for the vendor UI kit's permission helper: tells whether a permission is granted and,
// when it is not, asks for it (the tip is shown by the system's own dialog).
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermissionUtils {
    private final Context context;

    public CheckPermissionUtils(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return a(context, permission);
    }

    /** Whether this page holds the (storage) permission. */
    public boolean c(String permission) {
        return a(context, permission);
    }

    /** Whether this page holds the (microphone) permission. */
    public boolean d(String permission) {
        return a(context, permission);
    }

    /** Whether the permission is granted. */
    public static boolean a(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when granted; else asks this page for it with the request code and gives false. */
    public boolean b(String permission, int requestCode) {
        return requestPermission(context instanceof Activity ? (Activity) context : null, permission, requestCode, null);
    }

    /** True when granted; else asks for it with the request code and gives false. */
    public static boolean requestPermission(Activity activity, String permission, int requestCode, String tip) {
        if (a(activity, permission)) {
            return true;
        }
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
        return false;
    }

    public static boolean checkSinglePermission(Activity activity, String permission, int requestCode, String tip) {
        return requestPermission(activity, permission, requestCode, tip);
    }

    /** The same for the helper's own activity. */
    public boolean checkSinglePermission(String permission, int requestCode) {
        return context instanceof Activity ? requestPermission((Activity) context, permission, requestCode, null) : hasPermission(permission);
    }

    public static boolean f(Activity activity, String permission, int requestCode, String tip) {
        return requestPermission(activity, permission, requestCode, tip);
    }

    /** Whether every permission of a request's answer was granted (an empty answer grants none). */
    public boolean isAllGranted(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
