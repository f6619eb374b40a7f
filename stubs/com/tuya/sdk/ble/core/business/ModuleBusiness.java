// Stand-in for the BLE SDK's device lookups: devices and their cloud API come from the SDK's home
// facade (the cloud stand-in), and the user's device list.
package com.tuya.sdk.ble.core.business;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public enum ModuleBusiness {
    INSTANCE;

    /** The devices of the user's homes, as the device list the cloud gives (uuid, MAC). */
    public List<DeviceRespBean> getDeviceRespBeanList() {
        List<DeviceRespBean> list = new ArrayList<>();
        try {
            for (HomeBean home : Cloud.homes()) {
                for (DeviceBean device : home.getDeviceList()) {
                    DeviceRespBean bean = new DeviceRespBean();
                    bean.setUuid(device.getUuid());
                    bean.setMac(device.getMac());
                    bean.setDps(device.getDps());
                    list.add(bean);
                }
            }
        } catch (Cloud.Refusal notLoggedIn) {
            // No user, no devices.
        }
        return list;
    }

    /** The user's device of that id as the device list gives it (uuid, MAC, data points), or null. */
    public DeviceRespBean getDeviceRespBean(String devId) {
        DeviceBean device = Cloud.cachedDevice(devId);
        if (device == null) {
            return null;
        }
        DeviceRespBean bean = new DeviceRespBean();
        bean.setUuid(device.getUuid());
        bean.setMac(device.getMac());
        bean.setDps(device.getDps());
        return bean;
    }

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
