package unnamed;

import com.tuya.smart.plugin.tyuniapirequestmanager.TYUniAPIRequestManager;
import com.tuya.smart.plugin.tyuniappinfomanager.TYUniAppInfoManager;
import com.tuya.smart.plugin.tyuniapmmanager.TYUniAPMManager;
import com.tuya.smart.plugin.tyunigzltabbarmanager.TYUniGZLTabBarManager;
import com.tuya.smart.plugin.tyunilocationmanager.TYUniLocationManager;
import com.tuya.smart.plugin.tyuninavigationbarmanager.TYUniNavigationBarManager;
import com.tuya.smart.plugin.tyuninavigatormanager.TYUniNavigatorManager;
import com.tuya.smart.plugin.tyunipanelmanager.TYUniPanelManager;
import com.tuya.smart.plugin.tyuniphonecallmanager.TYUniPhoneCallManager;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.TYUniPhoneClipboardManager;

/** Prepares the mini-app runtime at start: registers the JS API plugins that the app ships. */
public final class MiniAppPrepare {
    private static boolean initialized;
    private static double startMark = -1.0;
    private static double endMark = -1.0;

    private MiniAppPrepare() {
    }

    /** Before a mini-app opens: the plugins are registered once, and the launch time starts. */
    public static void prepare() {
        if (!initialized) {
            init();
        }
        startMark = System.currentTimeMillis();
        endMark = -1.0;
    }

    /** A page of the launched mini-app has loaded: the launch time ends. */
    public static void notifyPageLoaded() {
        if (startMark != -1.0 && endMark == -1.0) {
            endMark = System.currentTimeMillis();
        }
    }

    /** When the last launch started, in ms; -1 before any. */
    public static double startMark() {
        return startMark;
    }

    /** When the last launch's first page loaded, in ms; -1 until then. */
    public static double endMark() {
        return endMark;
    }

    /** Each plugin goes under its class name, the service name that the JS side calls it by. */
    public static void init() {
        initialized = true;
        MiniAppManager manager = MiniAppManager.getInstance();
        manager.registerPlugin("TYUniAPIRequestManager", TYUniAPIRequestManager::new);
        manager.registerPlugin("TYUniAPMManager", TYUniAPMManager::new);
        manager.registerPlugin("TYUniAppInfoManager", TYUniAppInfoManager::new);
        manager.registerPlugin("TYUniLocationManager", TYUniLocationManager::new);
        manager.registerPlugin("TYUniGZLTabBarManager", TYUniGZLTabBarManager::new);
        manager.registerPlugin("TYUniNavigationBarManager", TYUniNavigationBarManager::new);
        manager.registerPlugin("TYUniNavigatorManager", TYUniNavigatorManager::new);
        manager.registerPlugin("TYUniPanelManager", TYUniPanelManager::new);
        manager.registerPlugin("TYUniPhoneCallManager", TYUniPhoneCallManager::new);
        manager.registerPlugin("TYUniPhoneClipboardManager", TYUniPhoneClipboardManager::new);
    }
}
