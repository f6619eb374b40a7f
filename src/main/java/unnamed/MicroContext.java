package unnamed;

import android.app.Application;

/**
 * Application and service registry, as the micro-app modules reach them.
 */
public class MicroContext {

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager b() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findService(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static <T> T findServiceByName(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }
}
