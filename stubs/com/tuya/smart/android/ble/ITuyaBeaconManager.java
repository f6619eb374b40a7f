// Stand-in for the vendor BLE SDK's beacon manager: asks which beacon devices are around again.
package com.tuya.smart.android.ble;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaBeaconManager {
    /** Beacons of the ids that advertise nearby become locally online; then the callback answers. */
    void queryDevicesStatus(List<String> devIds, IResultCallback callback);
}
