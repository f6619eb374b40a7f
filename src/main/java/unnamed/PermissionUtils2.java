/*
 * Checks whether an activity holds a permission, treating external-storage read and write as
 * granted on Android 10 and later.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public final class PermissionUtils2 {
    public static boolean hasPermission(Activity activity, String permission) {
        int mTargetSdkVersion;
        // Storage permissions on API 29 and above skip the check and return true; every other case
        // goes through a check.
        if ((!permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && !permission.equals("android.permission.READ_EXTERNAL_STORAGE")) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                mTargetSdkVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // An unknown package falls back to target 0, which takes the PermissionChecker
                // path.
                mTargetSdkVersion = 0;
            }
            // Apps targeting 23 or above use the runtime-permission check; 0 is PERMISSION_GRANTED
            // in both branches.
            if (mTargetSdkVersion >= 23) {
                return ContextCompat.checkSelfPermission(activity, permission) == 0;
            }
            return PermissionChecker.checkSelfPermission(activity, permission) == 0;
        }
        return true;
    }
}
