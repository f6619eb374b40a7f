package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The motion tracking switch. */
public class MotionTrackFunc extends CameraSwitchFunc {
    public MotionTrackFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(camera, StringRes10.ipc_motion_tracking_settings, "motion_tracking", "cameraSetting_motionTrackCfgItem");
    }
}
