// Stand-in for the BLE SDK's support of third-party device protocols (outside code): a flow that
// speaks its own protocol (the app's WiserBleFlow, WiserSocketFlow) reports the data points its
// device sent. Implemented by standin.device.BleDevices.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaThirdProtocolSupport {
    void updateDps(String devId, ThirdDpsUpdate update, IResultCallback callback);
}
