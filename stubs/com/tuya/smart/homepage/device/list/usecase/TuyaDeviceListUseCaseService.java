// Stand-in for the vendor's device-list library service (registered under this class's name): hands
// out the device-list business manager, which is standin.homelist.HomeDeviceList.
package com.tuya.smart.homepage.device.list.usecase;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

import standin.homelist.HomeDeviceList;

public class TuyaDeviceListUseCaseService extends MallServiceApi {
    private HomeDeviceList manager;

    /** The business manager of the device list, one for the app. */
    public synchronized ITuyaDeviceListBizManager s1(Context context) {
        if (manager == null) {
            manager = new HomeDeviceList();
        }
        return manager;
    }
}
