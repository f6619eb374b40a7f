package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.blelib.BleClient;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Holds the one GATT client that every BLE controller and scanner of the app shares.
 */
public class BLEToolManager {

    private static final BLEToolManager INSTANCE = new BLEToolManager();
    private BleClient tool;

    public static BLEToolManager getInstance() {
        return INSTANCE;
    }

    public synchronized BleClient getTool() {
        if (tool == null) {
            tool = new BleClient(TuyaSdk.getApplication());
        }
        return tool;
    }
}
