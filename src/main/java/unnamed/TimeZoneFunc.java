package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens a base station's doorbell page. */
public class TimeZoneFunc extends SettingPageFunc {
    public TimeZoneFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_stationDoorbellCfgItem", StringRes10.ipc_settings_station_doorbell, "station_doorbell");
    }
}
