package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The floodlight switch. */
public class CamLightFunc extends CameraSwitchFunc {
    public CamLightFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(camera, StringRes10.ipc_settings_floodlight, "floodlight_switch", "cameraSetting_floodlightCfgItem");
    }
}
