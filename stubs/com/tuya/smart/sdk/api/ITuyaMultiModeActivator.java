// Stand-in for the vendor SDK's multi-mode activator: pairs a BLE (multi-mode) device over Bluetooth
// (startBleActivator: the token only; startActivator: the token and the router, for a BLE + Wi-Fi
// device), enables Wi-Fi of a bound BLE device, and changes a Zigbee sub-device's model.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

public interface ITuyaMultiModeActivator {
    void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback);

    void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void stopActivator(String uuid);

    /** Enables Wi-Fi of a bound device connected over BLE: the bean's devId, ssid and pwd. */
    void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
}
