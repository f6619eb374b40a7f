/*
 * Reports whether the app holds the Bluetooth permissions for the running Android version, asking
 * the package manager about the SDK application's own package.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.sdk.TuyaSdk;

public class BluetoothPermissionUtil {
    public static boolean isBluetoothPermissionGranted() {
        // Below Android 12 (S), both BLUETOOTH_ADMIN and BLUETOOTH are required. From S on, both
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are required, and either missing one gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? hasPermission(TuyaSdk.getApplication(), "android.permission.BLUETOOTH_ADMIN") && hasPermission(TuyaSdk.getApplication(), "android.permission.BLUETOOTH") : hasPermission(TuyaSdk.getApplication(), "android.permission.BLUETOOTH_SCAN") && hasPermission(TuyaSdk.getApplication(), "android.permission.BLUETOOTH_CONNECT");
    }

    public static boolean hasPermission(Context context, String permission) {
        // The package name always comes from TuyaSdk's application, whatever context is passed.
        // The result 0 equals PackageManager.PERMISSION_GRANTED.
        return context.getPackageManager().checkPermission(permission, TuyaSdk.getApplication().getPackageName()) == 0;
    }
}
