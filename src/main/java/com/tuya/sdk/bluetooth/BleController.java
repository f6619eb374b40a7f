package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.connect.IConnectController;

/**
 * A controller of one BLE device, as the connect manager (BleConnectManager2) keeps them by
 * address or uuid: the device contract of IConnectController. ControllerFactory makes one for a
 * device type.
 */
public interface BleController extends IConnectController {
}
