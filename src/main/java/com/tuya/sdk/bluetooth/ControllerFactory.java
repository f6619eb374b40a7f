package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.sae.SaeBleConnectController;
import com.tuya.sdk.ble.core.sae.SaeType;
import com.tuya.sdk.ble.core.sae.socket.SocketController;

/**
 * Makes the controller of a BLE device for the connect manager (BleConnectManager2), by its device
 * type: SAE devices get the SAE controller (TI or SiLabs register layout), the custom socket its
 * socket controller. Other types have none.
 */
public class ControllerFactory {

    public static BleController create(int deviceType) {
        switch (deviceType) {
            case DeviceType.SAE_TI_DEVICE_TYPE:
                return new SaeBleConnectController(SaeType.TYPE_TI);
            case DeviceType.SAE_DEVICE_TYPE:
                return new SaeBleConnectController(SaeType.TYPE_SI);
            case DeviceType.SOCKET_DEVICE_TYPE:
                return new SocketController();
            default:
                return null;
        }
    }
}
