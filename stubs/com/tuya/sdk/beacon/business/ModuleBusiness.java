// Stand-in for the beacon SDK's device lookups: devices come from the cloud stand-in.
package com.tuya.sdk.beacon.business;

import com.tuya.smart.sdk.bean.DeviceBean;

import standin.cloud.Cloud;

public enum ModuleBusiness {
    INSTANCE;

    public DeviceBean getDeviceBean(String devId) {
        return Cloud.cachedDevice(devId);
    }
}
