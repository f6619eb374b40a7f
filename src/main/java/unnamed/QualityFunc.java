package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the work mode page. */
public class QualityFunc extends SettingPageFunc {
    public QualityFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_workModeCfgItem", StringRes10.ipc_settings_work_mode, "ipc_work_mode");
    }
}
