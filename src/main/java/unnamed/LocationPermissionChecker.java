/*
 * Reports whether location is usable: the GPS provider must be enabled and fine and coarse
 * permissions granted, and from Android Q on the background-location permission is also required.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class LocationPermissionChecker {
    public static boolean isLocationReady(Context context) {
        boolean legacy;
        boolean sdkPass;
        boolean androidQ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            androidQ = true;
        } else {
            androidQ = false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Permissions are queried only when GPS is enabled, because the && stops at the first
        // false.
        legacy = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Both fine and coarse permissions are required.
        sdkPass = legacy && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;

        if (!androidQ) {
            return sdkPass;
        }

        // Below Q the method has already returned sdkPass, so background permission is the only
        // added condition here.
        if (sdkPass && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        return false;
    }
}
