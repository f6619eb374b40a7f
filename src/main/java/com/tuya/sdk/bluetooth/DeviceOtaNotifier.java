package com.tuya.sdk.bluetooth;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.Map;

/** Hands the BLE SDK's statistics events to the log plugin; without the plugin they are dropped. */
public final class DeviceOtaNotifier {
    private DeviceOtaNotifier() {
    }

    public static void report(String eventId, Map<String, Object> params) {
        ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);
        if (logPlugin != null) {
            logPlugin.event(eventId, params);
        }
    }
}
