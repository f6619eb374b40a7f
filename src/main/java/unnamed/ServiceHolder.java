/*
 * A process-wide holder, created lazily with double-checked locking, for three helpers: safe-area
 * insets, screen metrics and app environment info. init must run before the getters are used,
 * because it creates all three. Until then the getters return null, and getStorageManager throws
 * when it calls refresh. onActivityResume updates the insets from the resumed activity, and it
 * does nothing before init.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 该类作为服务提供类，内部持有多种Service服务
 */
public class ServiceHolder {

    public SafeAreaInsets eventManager;
    public ScreenMetrics cacheManager;
    public AppEnvironmentInfo storageManager;

    /**
     * volatile makes a fully constructed instance visible to other threads that pass the unlocked
     * null check in getInstance.
     */
    public static volatile ServiceHolder instance;

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        return instance;
    }

    public ScreenMetrics getCacheManager() {
        return cacheManager;
    }

    public SafeAreaInsets getEventManager() {
        return eventManager;
    }

    public AppEnvironmentInfo getStorageManager() {
        // The environment info is refreshed on every call, so callers always get current values.
        storageManager.refresh();
        return storageManager;
    }

    public void init(Context context) {
        eventManager = new SafeAreaInsets();
        cacheManager = new ScreenMetrics(context);
        storageManager = new AppEnvironmentInfo(context);
    }

    public void onActivityResume(Activity activity) {

        if (eventManager != null) {
            eventManager.update(activity);
        }
    }
}
