// Stand-in for the vendor SDK's device plugin (PluginManager.service(ITuyaDevicePlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaSmartDevice;
import com.tuya.smart.sdk.api.ITuyaDevice;

public interface ITuyaDevicePlugin {
    ITuyaDevice newDeviceInstance(String devId);

    ITuyaSmartDevice getTuyaSmartDeviceInstance();

    com.tuya.smart.android.mqtt.ITuyaMqttChannel getMqttChannelInstance();

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaHomeDataManager getTuyaDeviceDataInstance();

    ITuyaHomeDataManager getDataInstance();

    com.tuya.smart.sdk.api.ITuyaWifiGroup newWifiGroupInstance();

    com.tuya.smart.sdk.api.ITuyaWifiGroup newWifiGroupInstance(long groupId);

    com.tuya.smart.sdk.api.ITuyaZigbeeGroup newZigbeeGroupInstance();

    com.tuya.smart.sdk.api.ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);
}
