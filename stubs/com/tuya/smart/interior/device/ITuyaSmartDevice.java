// Stand-in for the vendor SDK's device core (ITuyaDevicePlugin.getTuyaSmartDeviceInstance()): device
// and product look-ups, and listeners of device messages pushed by the cloud (the cloud stand-in
// pushes none).
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

public interface ITuyaSmartDevice extends ITuyaDeviceListManager {
    <T> void registerDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener);

    <T> void unRegisterDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener);

    void removeDevCache(String devId);

    DeviceBean getDev(String devId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    ProductBean getProductBean(String productId);

    ProductBean getProductBeanByVer(String productId, String productVer);
}
