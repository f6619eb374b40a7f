package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the picture adjustment page (time watermark and the like). */
public class TimeWatermarkFunc extends SettingPageFunc {
    public TimeWatermarkFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_displayAdjustCfgItem", StringRes10.ipc_settings_display_adjust, "basic_osd");
    }
}
