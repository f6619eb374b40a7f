// Stand-in for the BLE-scan module's service (not in the tree): a timed scan of the asked kinds of
// advertising devices through the SDK's BLE manager, each found device handed to the caller's
// callback; stopping a scan stops the BLE manager's scan.
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.List;

import unnamed.TuyaPluginFacade;

public class TyBlueScanServiceImpl extends TyBlueScanService {
    @Override
    public void s1(List<ScanType> types, long timeOut, OnScanCallback callback) {
        TuyaPluginFacade.INSTANCE.getBleManager().startLeScan(timeOut, types, bean -> {
            TyDiscoverDeviceData data = new TyDiscoverDeviceData();
            data.scanDeviceBean = bean;
            callback.a(data);
        });
    }

    @Override
    public void t1(OnScanCallback callback) {
        TuyaPluginFacade.INSTANCE.getBleManager().stopLeScan();
    }
}
