// Stand-in for the vendor Bluetooth library's common service (found by class name in the service
// registry): it hands the current home's device list updates to a listener (s1). The app
// registers the stand-in com.tuya.smart.bluet.BlueCommonServiceImpl.
package com.tuya.smart.bluet.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class BlueCommonService extends MallServiceApi {
    public abstract void s1(TuyaCombineDeviceUpdateListener listener);
}
