package unnamed;

import com.tuya.smart.plugin.tyuniapirequestmanager.TYUniAPIRequestManager;
import com.tuya.smart.plugin.tyuniappinfomanager.TYUniAppInfoManager;
import com.tuya.smart.plugin.tyuniapmmanager.TYUniAPMManager;
import com.tuya.smart.plugin.tyuninavigatormanager.TYUniNavigatorManager;
import com.tuya.smart.plugin.tyunipanelmanager.TYUniPanelManager;
import com.tuya.smart.plugin.tyuniphonecallmanager.TYUniPhoneCallManager;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.TYUniPhoneClipboardManager;

/** Prepares the mini-app runtime at start: registers the JS API plugins that the app ships. */
public final class MiniAppPrepare {
    private MiniAppPrepare() {
    }

    /** Each plugin goes under its class name, the service name that the JS side calls it by. */
    public static void init() {
        MiniAppManager manager = MiniAppManager.getInstance();
        manager.registerPlugin("TYUniAPIRequestManager", TYUniAPIRequestManager::new);
        manager.registerPlugin("TYUniAPMManager", TYUniAPMManager::new);
        manager.registerPlugin("TYUniAppInfoManager", TYUniAppInfoManager::new);
        manager.registerPlugin("TYUniNavigatorManager", TYUniNavigatorManager::new);
        manager.registerPlugin("TYUniPanelManager", TYUniPanelManager::new);
        manager.registerPlugin("TYUniPhoneCallManager", TYUniPhoneCallManager::new);
        manager.registerPlugin("TYUniPhoneClipboardManager", TYUniPhoneClipboardManager::new);
    }
}
