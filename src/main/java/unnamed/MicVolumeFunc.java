package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the message push page. */
public class MicVolumeFunc extends SettingPageFunc {
    public MicVolumeFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_messagePushCfgItem", StringRes10.ipc_message_push_setting, "ipc_message_set");
    }
}
