package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** A base station's hotspot switch. */
public class BaseStationBasicFunc extends CameraSwitchFunc {
    public BaseStationBasicFunc(ITuyaMqttCameraDeviceManager camera) {
        super(camera, StringRes10.ipc_settings_station_ap, "station_ap_switch", "cameraSetting_stationApCfgItem");
    }
}
