/*
 * Checks whether the app's own manifest requests the CALL_PHONE or RECEIVE_SMS permission. Both
 * methods read the requested list through PackageManager; they do not check whether the user has
 * granted the permission.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PermissionChecker3 {

    /**
     * True only if CALL_PHONE is in the app's requested permissions. Any exception, such as a null
     * array when the app requests no permissions, is printed and gives false.
     */
    public static boolean hasCallPermission() {
        try {
            PackageManager pm = ServiceLocator.getAppContext().getPackageManager();
            String packageName = ServiceLocator.getAppContext().getPackageName();
            PackageInfo packInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packInfo.requestedPermissions;
            for (String permission: permissions) {
                if (TextUtils.equals(permission, Manifest.permission.CALL_PHONE)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same check as hasCallPermission, for RECEIVE_SMS.
     */
    public static boolean hasReceiveSmsPermission() {
        try {
            PackageManager pm = ServiceLocator.getAppContext().getPackageManager();
            String packageName = ServiceLocator.getAppContext().getPackageName();
            PackageInfo packInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packInfo.requestedPermissions;
            for (String permission: permissions) {
                if (TextUtils.equals(permission, Manifest.permission.RECEIVE_SMS)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
