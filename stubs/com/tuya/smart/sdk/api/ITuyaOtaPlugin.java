// Stand-in for the vendor SDK's OTA plugin, looked up through PluginManager: it hands out the
// firmware service of a device (a Zigbee sub-device is named with its gateway's mesh id and its
// node id). The SDK's plugins register standin.device.OtaDevices under it.
package com.tuya.smart.sdk.api;

public interface ITuyaOtaPlugin {
    ITuyaOTAService newOTAServiceInstance(String devId);

    ITuyaOTAService newOTAServiceInstance(String meshId, String devId, String nodeId);
}
