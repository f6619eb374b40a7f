// Stand-in for the BLE-scan module's service API: a timed scan for the asked kinds of advertising
// devices (s1) and its stop (t1), keyed by the caller's callback.
package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MallServiceApi;

import java.util.List;

public abstract class TyBlueScanService extends MallServiceApi {
    public abstract void s1(List<ScanType> types, long timeOut, OnScanCallback callback);

    public abstract void t1(OnScanCallback callback);
}
