// Stand-in for the vendor SDK's OTA plugin, looked up through PluginManager: it hands out the
// firmware service of a device. The app registers none, so callers take their "no service" branch.
package com.tuya.smart.sdk.api;

public interface ITuyaOtaPlugin {
    ITuyaOTAService newOTAServiceInstance(String devId);
}
