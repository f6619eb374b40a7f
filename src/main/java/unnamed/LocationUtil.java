package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Location services: a caller that needs them asks the user to switch them on. */
public final class LocationUtil {
    private LocationUtil() {
    }

    /** True when location is on; otherwise opens the location settings for the request code. */
    public static boolean checkLocationEnabled(Activity activity, int requestCode) {
        if (PermissionUtils.isLocationEnabled(activity)) {
            return true;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        return false;
    }

    /** Whether the app holds the location permission. */
    public static boolean hasPermission(Activity activity) {
        return BlePermissionUtil.hasLocationPermission(activity);
    }
}
