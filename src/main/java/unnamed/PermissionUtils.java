/*
 * Static helpers for Android runtime permissions. They check whether permissions are granted,
 * whether location services and Bluetooth LE are available, and request location or Bluetooth
 * permissions after an explanatory dialog. By SDK level, the Bluetooth helpers choose either the
 * Android 12 scan, connect and advertise permissions or the older BLUETOOTH and BLUETOOTH_ADMIN
 * pair. The request and rationale helpers cast the Context to Activity, so they need an Activity.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tuya.smart.uispecs.component.dialog.PermissionListener;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

public final class PermissionUtils {
    /**
     * Lazily created shared instance. Every other member is static, so the instance holds no state
     * of its own.
     */
    public static PermissionUtils instance;

    /** Notes in the log that a screen was granted the permission it asked for. */
    public static void onPermissionGranted(android.app.Activity activity) {
        LogFacade.info("PermissionUtils", "permission granted to " + activity.getClass().getSimpleName());
    }

    /**
     * Creation and the null check run under the class lock, so concurrent callers get the same
     * instance.
     */
    public static PermissionUtils getInstance() {
        synchronized (PermissionUtils.class) {
            if (instance == null) {
                instance = new PermissionUtils();
            }
            return instance;
        }
    }

    /**
     * If the package lookup fails, targetSdkVersion stays 0 and the else branch runs. Both
     * branches make the same PermissionChecker call, so only PERMISSION_GRANTED gives true and a
     * denied app-op counts as not granted.
     */
    public static boolean checkPermission(String permission, Context context) {
        boolean result = false;
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Check whether the device User has open GPS Location
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationUtils.isLocationEnabled(locationManager);
    }


    /**
     * Differs from checkPermission only when the target SDK is 23 or higher. There ContextCompat
     * checks the permission grant alone, while below 23 PermissionChecker also treats a denied
     * app-op as not granted.
     */
    public static boolean checkPermissionCompat(String permission, Context context) {
        boolean result = false;
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用ContextCompat做你该做的事
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * On Android 12 (S) and later, the answer is whether all three new Bluetooth permissions are
     * granted, and the BLE feature is not consulted. On earlier versions both
     * CheckPermissionUtils.a calls must return true, and then the device's BLE system feature
     * decides.
     */
    public static boolean isBluetoothSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return hasBluetoothPermissions(context);
        } else {
            if (CheckPermissionUtils.a(context, Manifest.permission.BLUETOOTH_ADMIN)
                    && CheckPermissionUtils.a(context, Manifest.permission.BLUETOOTH)) {
                // 检查设备上是否支持BLE
                PackageManager pm = context.getPackageManager();
                return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            } else {
                // Shows a toast and returns false when either legacy check fails.
                TipToastHelper.showTip(context, "This version not support bluetooth");
                return false;
            }
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context);
    }

    /**
     * Short-circuits in the order scan, connect, advertise, so it stops at the first permission
     * that is not granted.
     */
    public static boolean hasBluetoothPermissions(Context context) {
        return checkPermission(Manifest.permission.BLUETOOTH_SCAN, context) &&
                checkPermission(Manifest.permission.BLUETOOTH_CONNECT, context) &&
                checkPermission(Manifest.permission.BLUETOOTH_ADVERTISE, context);
    }


    /**
     * The system request is made only when the user taps continue in the dialog. Dismissing the
     * dialog does nothing, so no result reaches onRequestPermissionsResult. requestCode is passed
     * through unchanged.
     */
    public static void requestBluetoothPermissions(Context context, final int requestCode) {

        PermissionDialogHelper.showPermissionDialogDelayed(context, Manifest.permission.BLUETOOTH_SCAN, new PermissionListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onContinue() {
                String[] h = {
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                };
                PermissionUtils.requestPermissions(h, requestCode, context);

            }
        });
    }

    public static void requestLocationPermissions(Context context, final int requestCode) {

        PermissionDialogHelper.showPermissionDialogDelayed(context, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onContinue() {
                // Android 12 and later request fine and coarse location together, and earlier
                // versions request fine location only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] permissions = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                    PermissionUtils.requestPermissions(permissions, requestCode, context);
                } else {
                    String[] permissions = {
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                    PermissionUtils.requestPermissions(permissions, requestCode, context);
                }
            }
        });
    }


    /**
     * Casts context to Activity, so any other Context throws ClassCastException.
     */
    public static void requestPermissions(String[] permissions, int requestCode, Context context) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * Returns the rationale flag, not the grant state: true only when a rationale is due for fine
     * location and, on Android 12 and later, also for coarse location.
     */
    public static Boolean checkLocationPermissions(Context context) {
        boolean locPermission = shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION, context);
        //android 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean locPermission2 = shouldShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, context);
            return locPermission && locPermission2;
        } else {
            return locPermission;
        }
    }

    /**
     * The platform returns true after an earlier denial. It returns false before any request and
     * after the user chose not to be asked again.
     */
    public static boolean shouldShowRationale(String permission, Context context) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

}
