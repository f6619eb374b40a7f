// Stand-in for the vendor SDK's plugin registry: SDK parts register their plugin objects under
// the plugin interface, and PluginManager.service(ITuya*Plugin.class) returns them (null when none
// is registered).
package com.tuya.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    static {
        // The SDK's own plugins (home, user, device, group, log), backed by the cloud stand-in.
        com.tuya.smart.interior.api.SdkPlugins.register();
    }

    public static synchronized <T> void registerService(Class<T> api, T plugin) {
        PLUGINS.put(api, plugin);
    }

    public static synchronized <T> T service(Class<T> api) {
        return api.cast(PLUGINS.get(api));
    }
}
