// Stand-in for the camera SDK's data-point publish callback (outside library).
package com.tuya.smart.camera.devicecontrol.operate;

public interface IPublishDpsCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
