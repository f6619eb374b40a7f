// Stand-in for the camera SDK's device access contract, implemented by the app's own
// unnamed.TuyaIPCDeviceImpl.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaIPCDevice {
    DeviceBean getDeviceBean(String devId);

    Object getDp(String devId, String dpCode);

    DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);
}
