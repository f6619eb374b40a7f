// Stand-in for the vendor SDK's listener of a multi-mode (BLE) activation: the bound device, or the
// failure's code, message and the cloud's details (a ConfigErrorBean) when it refused.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
