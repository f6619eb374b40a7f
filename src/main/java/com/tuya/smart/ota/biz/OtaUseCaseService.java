/*
 * Hands out OTA use-case objects. Each call builds a new instance: the Wifi, Ble and Mesh variants
 * are bound to the device id passed in, and the default one takes no id. No instances are cached
 * or shared between calls.
 */
package com.tuya.smart.ota.biz;

import com.tuya.smart.panel.ota.AbsOtaUseCaseService;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.api.IMeshOtaUseCase;
import com.tuya.smart.panel.ota.api.IOtaUseCase;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;
import com.tuya.smart.tymodule_annotation.TYService;

import unnamed.BleOtaUseCaseImpl;
import unnamed.DefaultOtaUseCase;
import unnamed.MeshOtaUseCaseImpl;
import unnamed.WifiOtaUseCaseImpl;

@TYService
public class OtaUseCaseService extends AbsOtaUseCaseService {
    @Override
    public IWifiOtaUseCase getWifiUseCase(String devId) {
        return new WifiOtaUseCaseImpl(devId);
    }

    @Override
    public IBleOtaUseCase getBleUseCase(String devId) {
        return new BleOtaUseCaseImpl(devId);
    }

    @Override
    public IMeshOtaUseCase getMeshUseCase(String devId) {
        return new MeshOtaUseCaseImpl(devId);
    }

    @Override
    public IOtaUseCase getOtaUseCase() {
        // Unlike the other three, the default use case is built without a device id.
        return new DefaultOtaUseCase();
    }
}
