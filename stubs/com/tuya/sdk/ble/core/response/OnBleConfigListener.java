// Stand-in for the BLE SDK's listener of one device's connect/pair run.
package com.tuya.sdk.ble.core.response;

import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnBleConfigListener {
    void onConfigSuccess(String uuid, DeviceBean deviceBean);

    void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg, ConfigErrorBean errorBean);

    void onDisconnect(String devId, String uuid, String devName, boolean isForce);
}
