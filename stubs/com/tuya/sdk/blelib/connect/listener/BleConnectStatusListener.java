// Stand-in for the BLE library bundled with the vendor SDK (com.tuya.sdk.blelib); see standin.ble.
package com.tuya.sdk.blelib.connect.listener;

public interface BleConnectStatusListener {
    /** status 16 when connected, 32 when disconnected. */
    void onConnectStatusChanged(String address, int status);
}
