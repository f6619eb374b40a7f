// Stand-in for the vendor BLE SDK's operator: bonds the phone with a device's Bluetooth classic
// address, and carries the support of third-party device protocols. Implemented by
// standin.device.BleDevices.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.ITuyaThirdProtocolSupport;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBleOperator {
    void createBond(String address, IResultCallback callback);

    ITuyaThirdProtocolSupport getTuyaThirdProtocolSupport();
}
