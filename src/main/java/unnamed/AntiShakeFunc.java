package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the volume page. */
public class AntiShakeFunc extends SettingPageFunc {
    public AntiShakeFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_volumeCfgItem", StringRes10.ipc_settings_volume, "basic_device_volume");
    }
}
