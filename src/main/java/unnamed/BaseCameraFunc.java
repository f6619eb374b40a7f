package unnamed;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** A camera settings function that works on one camera through its device manager. */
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
