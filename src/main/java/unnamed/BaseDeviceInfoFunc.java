package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens a base station's detection page. */
public class BaseDeviceInfoFunc extends SettingPageFunc {
    public BaseDeviceInfoFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_stationDetectionCfgItem", StringRes10.ipc_settings_station_detection, "station_detection");
    }
}
