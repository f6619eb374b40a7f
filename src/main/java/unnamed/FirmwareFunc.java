package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the firmware update page. */
public class FirmwareFunc extends SettingPageFunc {
    public FirmwareFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_firmwareCfgItem", StringRes10.ipc_settings_firmware, null);
    }
}
