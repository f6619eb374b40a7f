// Stand-in for the vendor SDK's device data cache: a device at once, or as the cloud answers.
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDeviceDataCacheManager {
    DeviceBean getDev(String devId);

    void getDevice(String devId, ITuyaDataCallback<DeviceBean> callback);
}
