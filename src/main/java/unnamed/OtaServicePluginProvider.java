package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;

/** The SDK's OTA plugin, or null when the SDK has none. */
public final class OtaServicePluginProvider {

    private OtaServicePluginProvider() {
    }

    public static ITuyaOtaPlugin getOtaServicePlugin() {
        return PluginManager.service(ITuyaOtaPlugin.class);
    }
}
