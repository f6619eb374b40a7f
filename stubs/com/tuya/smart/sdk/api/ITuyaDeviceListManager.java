// Stand-in for the vendor SDK's device list manager (the device core of ITuyaDevicePlugin): cached
// devices, their data points by code, and mesh sub-devices.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDeviceListManager {
    DeviceBean getDev(String devId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    /** The current value of the device's data point of this code, or null. */
    Object getDp(String devId, String dpCode);

    DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId);
}
