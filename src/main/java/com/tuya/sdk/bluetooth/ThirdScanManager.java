package com.tuya.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

/**
 * Reads advertisements in other makers' formats, which the vendor parser does not know. No such
 * format is part of this app, so every advertisement it is given is not one of them.
 */
public final class ThirdScanManager {
    private static final ThirdScanManager INSTANCE = new ThirdScanManager();

    public static ThirdScanManager getInstance() {
        return INSTANCE;
    }

    public BLEScanDevBean scan(BluetoothDevice device, String name, String address, int rssi, byte[] scanRecord) {
        return null;
    }
}
