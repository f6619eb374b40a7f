package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.connect.IConnectController;
import com.tuya.sdk.ble.core.sae.SaeBleConnectController;
import com.tuya.sdk.ble.core.sae.SaeType;
import com.tuya.sdk.ble.core.sae.socket.SocketController;

/**
 * Picks the controller of a BLE device by its device type: SAE devices get the SAE controller
 * (TI or SiLabs register layout), the custom socket its socket controller. Other types have none.
 */
public class ConnectControllers {

    public static IConnectController create(int deviceType) {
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
