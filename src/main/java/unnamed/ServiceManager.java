package unnamed;

/**
 * Fronts the app's one service registry (MicroServiceManager).
 */
public class ServiceManager extends MicroServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public static MicroServiceManager b() {
        return INSTANCE;
    }

    /** The service registered under this key (its API's class name), or null. */
    public Object findServiceByKey(String key) {
        return findService(key);
    }

    public static <T> T getService(Class<?> api) {
        return INSTANCE.findService(api.getName());
    }
}
