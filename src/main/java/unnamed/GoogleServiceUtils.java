package unnamed;

import android.content.pm.PackageManager;

/** Whether Google Play services are on the phone (the geofence condition needs them). */
public final class GoogleServiceUtils {
    private GoogleServiceUtils() {
    }

    public static boolean isAvailable() {
        try {
            AppContextHolder.getAppContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
