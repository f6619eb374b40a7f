package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Opens the add-device page for a home (the "config_device" route, as the security pages open it). */
public final class DeviceListenerRegistry {
    private DeviceListenerRegistry() {
    }

    public static void openAddDevice(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "config_device", bundle));
    }
}
