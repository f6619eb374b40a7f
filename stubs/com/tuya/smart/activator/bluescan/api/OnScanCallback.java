// Stand-in for the BLE-scan module's scan callback: each device a scan finds (a).
package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

public interface OnScanCallback {
    void a(TyDiscoverDeviceData data);
}
