package unnamed;

/** String resource ids of the home cards, taken from the generated R. */
public final class StringRes {
    public static final int env_wrong_tip = R.string.env_wrong_tip;
    public static final int ty_device_upgrade_firmware_version_title = R.string.ty_device_upgrade_firmware_version_title;
    public static final int ota_I_know = R.string.ota_I_know;
    public static final int ota_ble_update_warning_text = R.string.ota_ble_update_warning_text;
    public static final int ota_update_inactivite_warning_txt = R.string.ota_update_inactivite_warning_txt;
    public static final int ota_update_warning_text_can_control = R.string.ota_update_warning_text_can_control;
    public static final int ota_update_warning_txt = R.string.ota_update_warning_txt;
    public static final int ota_update_warning = R.string.ota_update_warning;
    public static final int wiser_ota_upgrade_cancel = R.string.wiser_ota_upgrade_cancel;
    public static final int ota_update_begin = R.string.ota_update_begin;
    public static final int wiser_special_ota_update_title = R.string.wiser_special_ota_update_title;
    public static final int wiser_special_ota_update_content = R.string.wiser_special_ota_update_content;
    public static final int wiser_special_ota_update_cancel = R.string.wiser_special_ota_update_cancel;
    public static final int wiser_special_ota_update_confirm = R.string.wiser_special_ota_update_confirm;
    public static final int wiser_smoke_alarm_ota_update_title = R.string.wiser_smoke_alarm_ota_update_title;
    public static final int wiser_smoke_alarm_ota_update_content = R.string.wiser_smoke_alarm_ota_update_content;
    public static final int wiser_smoke_alarm_ota_update_cancel = R.string.wiser_smoke_alarm_ota_update_cancel;
    public static final int wiser_smoke_alarm_ota_update_confirm = R.string.wiser_smoke_alarm_ota_update_confirm;
    public static final int ipc_settings_status_high = R.string.ipc_settings_status_high;
    public static final int ipc_settings_status_low = R.string.ipc_settings_status_low;
    public static final int ipc_settings_status_mid = R.string.ipc_settings_status_mid;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int wiser_energy_dashboard_title = R.string.wiser_energy_dashboard_title;
    public static final int loading = R.string.loading;
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int wiser_acfan_speed_high = R.string.wiser_acfan_speed_high;
    public static final int wiser_acfan_speed_low = R.string.wiser_acfan_speed_low;
    public static final int wiser_acfan_speed_medium = R.string.wiser_acfan_speed_medium;
    public static final int wiser_emo_plugin_tips_content = R.string.wiser_emo_plugin_tips_content;
    public static final int wiser_emo_plugin_tips_sure = R.string.wiser_emo_plugin_tips_sure;
    public static final int wiser_emo_plugin_tips_title = R.string.wiser_emo_plugin_tips_title;
    public static final int wiser_emo_status_charging = R.string.wiser_emo_status_charging;
    public static final int wiser_emo_status_error = R.string.wiser_emo_status_error;
    public static final int wiser_emo_status_loading = R.string.wiser_emo_status_loading;
    public static final int wiser_emo_status_pause = R.string.wiser_emo_status_pause;
    public static final int wiser_emo_status_stopped = R.string.wiser_emo_status_stopped;
    public static final int wiser_emo_status_unplugged = R.string.wiser_emo_status_unplugged;
    public static final int wiser_pte_vir_error = R.string.wiser_pte_vir_error;
    public static final int ipc_errmsg_awaken_without_permission = R.string.ipc_errmsg_awaken_without_permission;
    public static final int wiser_homepage_energy_dashboard_unit = R.string.wiser_homepage_energy_dashboard_unit;
    public static final int sewiser_energy_center_key = R.string.sewiser_energy_center_key;
    public static final int sewiser_energy_center_room = R.string.sewiser_energy_center_room;
    public static final int click_set_neekname = R.string.click_set_neekname;
    public static final int click_bind_phone = R.string.click_bind_phone;
}
