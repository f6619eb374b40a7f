// Stand-in for the vendor BLE mesh SDK's ITuyaBlueMeshActivatorListener: each device's outcome while
// devices are added to a mesh, then the end of the run.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaBlueMeshActivatorListener {
    void onSuccess(String mac, DeviceBean deviceBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
