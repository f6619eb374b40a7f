package com.tuya.smart.android.ble.api;

/**
 * Data that a BLE device sends to the app over the transparent data channel, with the device's id.
 */
public interface OnBleToDeviceListener {
    void onReceive(String devId, DeviceDataBean bean);
}
