/*
 * Checks and requests the Bluetooth and location runtime permissions needed for BLE work,
 * branching on whether the device runs above API R. Each request first shows an explanatory dialog
 * through PermissionDialogHelper, and only its continue button triggers the system request. The
 * outcome arrives later in the activity's onRequestPermissionsResult under the given request code.
 * Dismissing the dialog stores the HAS_CHOOSE_PROHIBIT_BLE_LOCATE flag, which
 * isLocationPermissionBlocked reads.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.uispecs.component.dialog.PermissionListener;

public class BlePermissionUtil {
    /**
     * On API R and below the check passes without asking; above R all three Bluetooth permissions
     * must be held.
     */
    public static boolean hasBluetoothPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return true;
        }
        return PermissionUtils2.hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                && PermissionUtils2.hasPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                && PermissionUtils2.hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Does nothing on API R and below. The dialog is shown for BLUETOOTH_SCAN alone, but
     * continuing requests all three permissions together.
     */
    public static void requestBluetoothPermissions(final Activity activity, final int requestCode) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            PermissionDialogHelper.showPermissionDialogDelayed(
                    activity,
                    Manifest.permission.BLUETOOTH_SCAN,
                    new PermissionListener() {
                        @Override
                        public void onContinue() {
                            activity.requestPermissions(new String[] {
                                            Manifest.permission.BLUETOOTH_SCAN,
                                            Manifest.permission.BLUETOOTH_ADVERTISE,
                                            Manifest.permission.BLUETOOTH_CONNECT
                                    },
                                    requestCode);
                        }

                        @Override
                        public void onDismiss() {
                            TYSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
                        }
                    });
        }
    }

    /**
     * Above R only fine location is checked; on R and below only coarse location.
     */
    public static boolean hasLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PermissionUtils2.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return PermissionUtils2.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Returns true when the needed permissions are already held and false once the dialog flow has
     * started. A false result does not mean the user refused, only that the answer comes later.
     */
    public static boolean requestLocationPermission(final Activity activity, final int requestCode) {
        // On R and below only fine location is checked and requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (!hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionDialogHelper.showPermissionDialogDelayed(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        new PermissionListener() {
                            @Override
                            public void onContinue() {
                                // Both branches issue the same request, so the rationale answer
                                // does not change what is asked.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    activity.requestPermissions(
                                            new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                                } else {
                                    activity.requestPermissions(
                                            new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                TYSecurityPreferenceGlobalUtil.set(
                                        "HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
                            }
                        });
                return false;
            }
            return true;
        }

        // Above R both coarse and fine location must be held; missing either one shows the dialog
        // and requests both.
        boolean hasCoarseLocation = hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasCoarseLocation || !hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionDialogHelper.showPermissionDialogDelayed(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    new PermissionListener() {
                        @Override
                        public void onContinue() {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                activity.requestPermissions(
                                        new String[] {
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        },
                                        requestCode);
                            } else {
                                activity.requestPermissions(
                                        new String[] {
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                        },
                                        requestCode);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            TYSecurityPreferenceGlobalUtil.set(
                                    "HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Both BluetoothUtil.isBluetoothEnabled and PermissionUtils.isLocationEnabled must return
     * true; the second is not called when the first is false.
     */
    public static boolean isBleEnvironmentReady(Activity activity) {
        return BluetoothUtil.isBluetoothEnabled(activity) && PermissionUtils.isLocationEnabled(activity);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return PermissionUtils2.hasPermission(activity, permission);
    }

    /**
     * True only when location permission is missing and no dialog dismissal has been recorded.
     * Once the flag is set this returns false even without the permission.
     */
    public static boolean isLocationPermissionBlocked(Activity activity) {
        boolean hasPermission = hasLocationPermission(activity);
        boolean hasChosenProhibit = TYSecurityPreferenceGlobalUtil.getBoolean(
                "HAS_CHOOSE_PROHIBIT_BLE_LOCATE");
        return !hasPermission && !hasChosenProhibit;
    }
}
