/*
 * Builds a fresh DeviceShareUseCaseImpl on every getUseCase call, so separate callers never
 * receive the same instance.
 */
package com.tuya.smart.sharedevice.biz;

import com.tuya.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.tuya.smart.sharedevice.api.IDeviceShareUseCase;

import unnamed.DeviceShareUseCaseImpl;

public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {
    @Override
    public IDeviceShareUseCase getUseCase() {
        return new DeviceShareUseCaseImpl();
    }
}
