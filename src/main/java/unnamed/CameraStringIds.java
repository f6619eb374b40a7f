package unnamed;

/** String ids of the camera settings rows and the camera panel's menu rows. */
public final class CameraStringIds {
    public static final int cancel_connect = R.string.cancel_connect;
    public static final int help_and_feedback = R.string.help_and_feedback;
    public static final int ipc_restart_device = R.string.ipc_restart_device;

    private CameraStringIds() {
    }
    public static final int ipc_panel_setting_chime = R.string.ipc_panel_setting_chime;
    public static final int ipc_chime_type_mechanical = R.string.ipc_chime_type_mechanical;
    public static final int ipc_chime_type_digital = R.string.ipc_chime_type_digital;
    public static final int ipc_chime_type_without = R.string.ipc_chime_type_without;
    public static final int ipc_pir_switch = R.string.ipc_pir_switch;
    public static final int ipc_settings_status_high = R.string.ipc_settings_status_high;
    public static final int ipc_settings_status_mid = R.string.ipc_settings_status_mid;
    public static final int ipc_settings_status_low = R.string.ipc_settings_status_low;
    public static final int ipc_settings_status_off = R.string.ipc_settings_status_off;
    public static final int rename_device = R.string.rename_device;
    public static final int ipc_sdcard_settings = R.string.ipc_sdcard_settings;
    public static final int ty_share_delete = R.string.ty_share_delete;
}
