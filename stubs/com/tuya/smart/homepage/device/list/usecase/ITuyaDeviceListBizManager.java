// Stand-in for the vendor's device-list business manager: gives the device-list use case.
package com.tuya.smart.homepage.device.list.usecase;

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;

public interface ITuyaDeviceListBizManager {
    ITuyaDeviceListUseCase provideDeviceListUseCase();
}
