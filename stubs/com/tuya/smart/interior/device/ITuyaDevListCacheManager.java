// Stand-in for the vendor SDK's device list cache, read from the cloud stand-in's devices.
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaDevListCacheManager {
    DeviceBean getDev(String devId);

    DeviceBean getDev(String meshId, String nodeId);

    DeviceBean getDevByMac(String meshId, String mac);

    List<DeviceBean> getSubDevList(String meshId);
}
