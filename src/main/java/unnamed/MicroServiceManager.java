package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.tuya.smart.android.common.utils.L;

/**
 * The app's micro-service registry: one table, keyed by the class name of a service's API, that
 * ServiceLocator, ServiceManager, AppContextHolder, MicroContext, FamilyServiceLocator and
 * MicroServiceContext all front. An implementation is registered by class name and created on the
 * first look-up; a name with no implementation (or one whose class is not in the app) gives null,
 * which every caller treats as "service absent".
 */
public class MicroServiceManager {
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private static volatile boolean ready;
    private static boolean debug;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    /** Registers the implementation class of the service whose API class is named apiName. */
    public static synchronized void register(String apiName, String implClassName) {
        IMPLEMENTATIONS.put(apiName, implClassName);
        INSTANCES.remove(apiName);
    }

    /** Registers a ready-made service instance under its API class name. */
    public static synchronized void registerInstance(String apiName, Object service) {
        INSTANCES.put(apiName, service);
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    /** True once the launcher has set the application up and registered the modules. */
    public boolean isReady() {
        return ready;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    @SuppressWarnings("unchecked")
    public <T> T findService(String name) {
        if (name == null) {
            return null;
        }
        synchronized (MicroServiceManager.class) {
            Object service = INSTANCES.get(name);
            if (service != null) {
                return (T) service;
            }
            String impl = IMPLEMENTATIONS.get(name);
            if (impl == null) {
                L.w("MicroServiceManager", "no service registered for " + name);
                return null;
            }
            try {
                service = Class.forName(impl).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                L.w("MicroServiceManager", "service " + impl + " can't be created: " + e);
                return null;
            }
            INSTANCES.put(name, service);
            if (service instanceof com.tuya.smart.api.service.a) {
                ((com.tuya.smart.api.service.a) service).onCreate();
            }
            return (T) service;
        }
    }

    public <T> T getService(String name) {
        return findService(name);
    }

    public <T> T findServiceByName(String name) {
        return findService(name);
    }

    public <T> T findServiceByInterface(String name) {
        return findService(name);
    }

    public <T> T a(String name) {
        return findService(name);
    }
}
