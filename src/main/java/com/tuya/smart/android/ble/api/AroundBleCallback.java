package com.tuya.smart.android.ble.api;

/**
 * Around Ble Service API
 * call back of device state
 */
public interface AroundBleCallback {

    /**
     * bluetoothDevice pair sys request
     */
    void onPairRequest(String deviceMac);

    /**
     * pair result
     */
    void onResult(String deviceMac, int regStatus);
}
