package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the camera's Wi-Fi page. */
public class LowPowerFunc extends SettingPageFunc {
    public LowPowerFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_wifiCfgItem", StringRes10.ipc_settings_wifi, "ipc_wifi_switch");
    }
}
