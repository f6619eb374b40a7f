// Stand-in for the vendor Bluetooth library's listener of the current home's combined device list:
// the whole list of a home (a), a device removed (b), a device added (i).
package com.tuya.smart.bluet.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface TuyaCombineDeviceUpdateListener {
    void a(long homeId, List<DeviceBean> beanList);

    void b(String devId);

    void i(DeviceBean deviceBean);
}
