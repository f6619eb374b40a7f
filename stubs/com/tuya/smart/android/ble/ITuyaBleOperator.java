// Stand-in for the vendor BLE SDK's operator: bonds the phone with a device's Bluetooth classic
// address. Implemented by standin.device.BleDevices.
package com.tuya.smart.android.ble;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBleOperator {
    void createBond(String address, IResultCallback callback);
}
