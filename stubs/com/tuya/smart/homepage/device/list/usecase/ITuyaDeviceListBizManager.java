// Stand-in for the vendor's device-list business manager: gives the device-list and family use cases, and the user's permissions in the home.
package com.tuya.smart.homepage.device.list.usecase;

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;

public interface ITuyaDeviceListBizManager {
    ITuyaDeviceListUseCase getDeviceListUseCase();

    default ITuyaDeviceListUseCase getModel() {
        return getDeviceListUseCase();
    }

    ITuyaFamilyUseCase getFamilyUseCase();

    /** What the user may do in the current home. */
    default PermissionInfo getPermissionInfo() {
        return new PermissionInfo(getFamilyUseCase());
    }
}
