package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Static front of the app's service registry and application.
 */
public class ServiceLocator {

    public static MicroServiceManager getInstance() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager instance() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager serviceRegistry() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T getService(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static <T> T findService(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static <T> T get(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static <T> T resolve(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static BleState getBleService() {
        return BLE_STATE;
    }

    private static final BleState BLE_STATE = new BleState();

    /** Whether the phone's Bluetooth and location are switched on. */
    public static class BleState {
        public boolean isBluetoothEnabled() {
            return BluetoothUtil.isBluetoothEnabled(getAppContext());
        }

        public boolean isLocationEnabled() {
            return PermissionUtils.isLocationEnabled(getAppContext());
        }
    }

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static Context getAppContext() {
        return AppContextHolder.getApplication();
    }

    public static Application getContext() {
        return AppContextHolder.getApplication();
    }

    public static Context context() {
        return AppContextHolder.getApplication();
    }

    public static Context b() {
        return AppContextHolder.getApplication();
    }
}
