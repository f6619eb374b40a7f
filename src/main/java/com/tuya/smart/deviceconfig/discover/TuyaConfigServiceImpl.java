/*
 * Adapts the device-config scan service to a shared BleScanManager singleton. Each start, stop,
 * listener add or remove, and release call is forwarded unchanged to that one instance, so every
 * caller of this service shares the same scan state and listener set.
 */
package com.tuya.smart.deviceconfig.discover;

import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.api.IBleScanResponse;

import unnamed.BleScanManager;

public class TuyaConfigServiceImpl extends DeviceConfigService {

    @Override
    public void startScan() {
        BleScanManager.getInstance().startScan();
    }

    @Override
    public void stopScan() {
        BleScanManager.getInstance().stopScan();
    }

    @Override
    public void addScanResponse(IBleScanResponse response) {
        BleScanManager.getInstance().addScanResponse(response);
    }

    @Override
    public void removeScanResponse(IBleScanResponse response) {
        BleScanManager.getInstance().removeScanResponse(response);
    }

    @Override
    public void release() {
        BleScanManager.getInstance().release();
    }
}
