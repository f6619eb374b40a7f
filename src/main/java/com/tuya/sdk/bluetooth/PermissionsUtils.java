/*
 * Checks Android runtime permissions before Bluetooth work. hasPermissions stops at the first
 * permission that is not granted, logs it and returns false. shouldRequestPermissions always
 * returns false below API level S and otherwise returns the negation of hasPermissions.
 */
package com.tuya.sdk.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionsUtils {

    public static final String TAG = "PermissionsUtils";
    public static final String BLUETOOTH_CONNECT_PERMISSION = "android.permission.BLUETOOTH_CONNECT";
    public static final String BLUETOOTH_SCAN_PERMISSION = "android.permission.BLUETOOTH_SCAN";
    public static final String BLUETOOTH_ADVERTISE_PERMISSION = "android.permission.BLUETOOTH_ADVERTISE";

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null or empty permission array counts as all granted.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.log(TAG, "no Permission :" + permission);
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean shouldRequestPermissions(Context context, String... permissions) {
        // Below S the answer is false whatever the permissions are, so callers never prompt on
        // those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LogUtil.log(TAG, "SDK_INT is " + Build.VERSION.SDK_INT + ",needn't intercept");
            return false;
        }
        return !hasPermissions(context, permissions);
    }

}
