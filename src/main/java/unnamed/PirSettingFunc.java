/*
 * Camera settings entry for PIR setup. It names itself through a string resource and a fixed type
 * key, and is offered only when the camera manager reports PIR support.
 */
package unnamed;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

public class PirSettingFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public PirSettingFunc(ITuyaMqttCameraDeviceManager cameraManager, int index) {
        super(index);
        this.cameraManager = cameraManager;
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_pir_set;
    }

    @Override
    public String dynamicTypeName() {
        // Returns a constant key for this item type, whichever camera it serves.
        return "cameraSetting_pirSetItem";
    }

    @Override
    public boolean isSupport() {
        // Without a manager the item is unsupported. Otherwise support is decided by
        // cameraManager.isPirSupported().
        if (cameraManager != null) {
            return cameraManager.isPirSupported();
        }
        return false;
    }
}
