package com.tuya.ble.wiser;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.smart.android.ble.api.ITuyaBluetoothFlow;

/**
 * Makes the third-party connect flow of a BLE device for the BLE SDK, by its device type, as
 * com.tuya.sdk.bluetooth.ControllerFactory does for the SDK copy's controllers: the SAE devices (TI
 * and SiLabs switches, dimmers, timers) get WiserBleFlow, the custom smart socket WiserSocketFlow.
 * Other types have none.
 */
public class WiserFlowFactory {

    public static ITuyaBluetoothFlow create(int deviceType) {
        switch (deviceType) {
            case DeviceType.SAE_TI_DEVICE_TYPE:
            case DeviceType.SAE_DEVICE_TYPE:
                return new WiserBleFlow(deviceType);
            case DeviceType.SOCKET_DEVICE_TYPE:
                return new WiserSocketFlow();
            default:
                return null;
        }
    }
}
