// Stand-in for the BLE library bundled with the vendor SDK (com.tuya.sdk.blelib); see standin.ble.
package com.tuya.sdk.blelib.connect.response;

import com.tuya.sdk.blelib.model.BleGattProfile;

public interface BleConnectResponse {
    /** code 0 with the discovered profile, or a negative code and null. */
    void onResponse(int code, BleGattProfile profile);
}
