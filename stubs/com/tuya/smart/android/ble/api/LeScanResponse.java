// Stand-in for the vendor BLE SDK's scan listener: one call an advertising device.
package com.tuya.smart.android.ble.api;

public interface LeScanResponse {
    void onResult(ScanDeviceBean bean);
}
