// Stand-in for the vendor SDK's global MMKV store holder: the one app-wide store, kept in the app's
// SharedPreferences under the global store's name.
package com.tuya.smart.android.base.mmkv.util;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;

public final class GlobalMMKVManager {
    private static MMKVManager manager;

    private GlobalMMKVManager() {
    }

    public static synchronized MMKVManager getMMKVManager() {
        if (manager == null) {
            manager = new MMKVManager(TuyaSmartNetWork.getAppContext(), "preferences_global_key");
        }
        return manager;
    }
}
