package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the video layout page. */
public class ScheduleFunc extends SettingPageFunc {
    public ScheduleFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_videoLayoutCfgItem", StringRes10.ipc_settings_video_layout, "ipc_video_layout");
    }
}
