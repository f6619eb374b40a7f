package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** An indoor camera's patrol switch. */
public class IndoorMotionTrackFunc extends CameraSwitchFunc {
    public IndoorMotionTrackFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(camera, StringRes10.ipc_settings_patrol, "cruise_switch", "cameraSetting_patrolCfgItem");
    }
}
