package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the siren page. */
public class ContinuousRecordFunc extends SettingPageFunc {
    public ContinuousRecordFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_sirenCfgItem", StringRes10.ipc_settings_siren, "siren_switch");
    }
}
