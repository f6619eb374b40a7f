// Stand-in for the BLE SDK's third-party connect listener (outside code): the callbacks the flows send.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.bean.ThirdConnectErrorBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnThirdConnectListener {
    void onConnectedSuccess(String uuid, DeviceBean device);

    void onConnectError(ThirdConnectErrorBean error);

    void onDisconnect(String devId, String uuid, String devName);
}
