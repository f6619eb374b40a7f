/*
 * Reports whether location services are on, choosing the platform call by API level. On API 28 and
 * newer the direct system query is used through a nested helper class. Older versions count
 * location as enabled when either the network or the GPS provider is enabled. The nested helper
 * also exposes the GNSS hardware model name and year.
 */
package unnamed;

import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Helper methods for {@link LocationManager}.
 */
public final class LocationUtils {
    /**
     * Both keys and values are held weakly, so an entry does not keep its listener alive; access
     * is marked as synchronized on the map itself.
     */
    @GuardedBy("sLocationListeners")
    public static final WeakHashMap<Object, WeakReference<Object>> sLocationListeners =
            new WeakHashMap<>();

    /**
     * Determine the current location enabled/disabled state.
     *
     * @see LocationManager#isLocationEnabled()
     */
    public static boolean isLocationEnabled(@NonNull LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.isLocationEnabled(locationManager);
        } else {
            // Either provider is enough: GPS on with network off still returns true.
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    @RequiresApi(28)
    public static class Api28Impl {
        @DoNotInline
        public static boolean isLocationEnabled(LocationManager locationManger) {
            return locationManger.isLocationEnabled();
        }

        @DoNotInline
        public static String getGnssHardwareModelName(LocationManager locationManager) {
            return locationManager.getGnssHardwareModelName();
        }

        @DoNotInline
        public static int getGnssYearOfHardware(LocationManager locationManager) {
            return locationManager.getGnssYearOfHardware();
        }
    }
}
