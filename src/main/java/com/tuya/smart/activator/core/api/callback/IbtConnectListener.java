package com.tuya.smart.activator.core.api.callback;

/** Result of bonding a device's Bluetooth (TyActivatorBtConfigService.connectBluetooth). */
public interface IbtConnectListener {
    void success();

    void error(String code, String msg);
}
