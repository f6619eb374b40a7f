// Stand-in for the BLE-scan module's service (not in the tree): a timed scan of the asked kinds of
// advertising devices through the SDK's BLE manager, each found device handed to the caller's
// callback, with what the module tells of it from the type code of its advertisement (the codes of
// unnamed.DeviceConnectionType): the provider that found it (mesh for mesh gateways and BLE mesh
// devices, else single BLE), how it pairs, and its mesh data; stopping a scan stops the BLE manager's scan.
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.List;

import unnamed.TuyaPluginFacade;

public class TyBlueScanServiceImpl extends TyBlueScanService {
    @Override
    public void s1(List<ScanType> types, long timeOut, OnScanCallback callback) {
        TuyaPluginFacade.INSTANCE.getBleManager().startLeScan(timeOut, types, bean -> {
            TyDiscoverDeviceData data = new TyDiscoverDeviceData();
            data.scanDeviceBean = bean;
            data.data = bean.getData();
            int type = bean.getDeviceType();
            data.providerName = (type == 11 || type == 12 ? BleConfigType.PROVIDER_MESH : BleConfigType.PROVIDER_SINGLE_BLE).getType();
            BleConfigType config = type == 12 ? BleConfigType.CONFIG_TYPE_TOGETHER
                    : type == 10 || type == 20 ? BleConfigType.CONFIG_TYPE_WIFI
                    : type == 18 ? BleConfigType.CONFIG_TYPE_CAT1
                    : type == 19 ? BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST
                    : type == 9 || type == 11 || type == 14 ? BleConfigType.CONFIG_TYPE_SINGLE : null;
            data.configType = config == null ? null : config.getType();
            callback.a(data);
        });
    }

    @Override
    public void t1(OnScanCallback callback) {
        TuyaPluginFacade.INSTANCE.getBleManager().stopLeScan();
    }
}
