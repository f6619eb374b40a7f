package unnamed;

/** String resource ids, taken from the generated R. */
public final class StringRes9 {
    public static final int cancel = R.string.cancel;
    public static final int ty_device_upgrade_title = R.string.ty_device_upgrade_title;
    public static final int ty_device_upgrade_list_already_latest = R.string.ty_device_upgrade_list_already_latest;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ota_back_to_home_title = R.string.ota_back_to_home_title;
    public static final int ota_back_to_home_content = R.string.ota_back_to_home_content;
    public static final int ty_alarm_ble_alarm_alert_back_home = R.string.ty_alarm_ble_alarm_alert_back_home;
    public static final int check_firmware_update = R.string.check_firmware_update;
    public static final int ty_firmware_auto_upgrade_switch_open_tip = R.string.ty_firmware_auto_upgrade_switch_open_tip;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_device_upgrade_success = R.string.ty_device_upgrade_success;
    public static final int ty_device_upgrade_failure_title = R.string.ty_device_upgrade_failure_title;
    public static final int equipment_network_error = R.string.equipment_network_error;
    public static final int ty_device_upgrade_ble_device_update_max = R.string.ty_device_upgrade_ble_device_update_max;
    public static final int bluetooth_firmware_downloadfailure = R.string.bluetooth_firmware_downloadfailure;
    public static final int ota_wifi_signal_weak_tips = R.string.ota_wifi_signal_weak_tips;
    public static final int bluemesh_please_open_bluetooth = R.string.bluemesh_please_open_bluetooth;
    public static final int bluemesh_device_disconnect_tip = R.string.bluemesh_device_disconnect_tip;
    public static final int ty_ota_ble_device_connect_timeout_tip = R.string.ty_ota_ble_device_connect_timeout_tip;
    public static final int bluetooth_firmware_upgradefailure = R.string.bluetooth_firmware_upgradefailure;
    public static final int dualmode_equipment_network_error = R.string.dualmode_equipment_network_error;
    public static final int ty_device_upgrade_sub_device_upgrade_max = R.string.ty_device_upgrade_sub_device_upgrade_max;
    public static final int firmware_upgrade_failure = R.string.firmware_upgrade_failure;
    public static final int ota_new_version = R.string.ota_new_version;
    public static final int sewiser_basic_hub_wifi_desc = R.string.sewiser_basic_hub_wifi_desc;

    private StringRes9() {
    }
}
