package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the collision alert page. */
public class SdpSwitchFunc extends SettingPageFunc {
    public SdpSwitchFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_collisionAlertCfgItem", StringRes10.ipc_settings_collision_alert, "ipc_collision_alert");
    }
}
