package unnamed;

/**
 * The service registry, as the micro-service modules reach it.
 */
public class MicroServiceContext {

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }
}
