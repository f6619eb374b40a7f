// Stand-in for the BLE SDK's listener of data points a connected device reports.
package com.tuya.sdk.ble.core.response;

public interface OnBleNotifyListener {
    void onNotifyDpStatus(String dps);
}
