package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the infrared night vision page. */
public class VideoRecordFunc extends SettingPageFunc {
    public VideoRecordFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_irNightVisionCfgItem", StringRes10.ipc_settings_ir_night_vision, "basic_nightvision");
    }
}
