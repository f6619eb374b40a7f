package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens a doorbell's ring tone page. */
public class CallDurationFunc extends SettingPageFunc {
    public CallDurationFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_ringToneCfgItem", StringRes10.ipc_setting_ringtone_set, "chime_ring_tune");
    }
}
