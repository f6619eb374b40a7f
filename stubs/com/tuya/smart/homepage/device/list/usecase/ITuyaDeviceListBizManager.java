// Stand-in for the vendor's device-list business manager: gives the device-list and family use cases.
package com.tuya.smart.homepage.device.list.usecase;

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;

public interface ITuyaDeviceListBizManager {
    ITuyaDeviceListUseCase getDeviceListUseCase();

    default ITuyaDeviceListUseCase getModel() {
        return getDeviceListUseCase();
    }

    ITuyaFamilyUseCase getFamilyUseCase();
}
