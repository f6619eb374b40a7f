package com.tuya.smart.android.ble.api;

/**
 * Answer to a signal strength read of a connected BLE device.
 */
public interface BleRssiListener {
    void onResult(boolean success, int rssi);
}
