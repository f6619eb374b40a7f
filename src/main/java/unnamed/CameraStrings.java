package unnamed;

/** String ids of the camera settings rows. */
public final class CameraStrings {
    public static final int ipc_alarm_detected_feature_list = R.string.ipc_alarm_detected_feature_list;
    public static final int ipc_message_push_setting = R.string.ipc_message_push_setting;
    public static final int ipc_settings_status_off = R.string.ipc_settings_status_off;
    public static final int ipc_settings_status_on = R.string.ipc_settings_status_on;
    public static final int ty_scene_and_automation = R.string.ty_scene_and_automation;
    public static final int ty_share_delete = R.string.ty_share_delete;

    private CameraStrings() {
    }
}
