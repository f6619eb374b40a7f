// Stand-in for the vendor SDK's listener of an activation: steps ("device_find" with the device's id,
// "device_bind_success" with its DeviceBean), success and error.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    void onStep(String step, Object data);
}
