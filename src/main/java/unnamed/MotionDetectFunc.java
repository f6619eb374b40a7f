package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens a battery camera's power page. */
public class MotionDetectFunc extends SettingPageFunc {
    public MotionDetectFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_electricCfgItem", StringRes10.ipc_settings_battery, "wireless_electricity");
    }
}
