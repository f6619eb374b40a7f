// Stand-in for the BLE SDK's device lookups: devices and their cloud API come from the SDK's home
// facade (the cloud stand-in).
package com.tuya.sdk.ble.core.business;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public enum ModuleBusiness {
    INSTANCE;

    public DeviceBean getDeviceBean(String devId) {
        return Cloud.cachedDevice(devId);
    }

    public ITuyaDevice newWiFiDeviceIntance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /** Asks the cloud for the device; the answer comes on the main looper. */
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        try {
            DeviceBean bean = Cloud.device(devId);
            Reply.post(() -> callback.onSuccess(bean));
        } catch (Cloud.Refusal r) {
            Reply.post(() -> callback.onError(r.code, r.getMessage()));
        }
    }
}
