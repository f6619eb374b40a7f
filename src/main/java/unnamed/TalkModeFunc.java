package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the camera's basic settings (talk mode among them). */
public class TalkModeFunc extends SettingPageFunc {
    public final String devId;

    public TalkModeFunc(String devId, ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_basicSettingCfgItem", StringRes10.ipc_settings_basic, null);
        this.devId = devId;
    }
}
