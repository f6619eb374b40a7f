// Stand-in for the camera UI library's settings-function base (outside library): a function that
// works on one camera through its device manager.
package com.tuya.smart.camera.base.func;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

public abstract class BaseCameraFunc implements ICameraFunc {
    public ITuyaMqttCameraDeviceManager mMQTTCamera;

    public BaseCameraFunc(ITuyaMqttCameraDeviceManager camera) {
        mMQTTCamera = camera;
    }

    /** The name the settings page knows this function by: its id. */
    public String dynamicTypeName() {
        return getId();
    }
}
