package unnamed;

/** Table of the string ids used by the device-pairing screens; values come from R. */
public final class ActivatorStrings {
    private ActivatorStrings() {
    }

    public static final int auto_test_connection_in_progress = R.string.auto_test_connection_in_progress;
    public static final int cancel = R.string.cancel;
    public static final int config_failure_try_again = R.string.config_failure_try_again;
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int loading = R.string.loading;
    public static final int no_activated_gateway = R.string.no_activated_gateway;
    public static final int no_activated_gateway_content = R.string.no_activated_gateway_content;
    public static final int sewiser_add_device = R.string.sewiser_add_device;
    public static final int sewiser_alertView_close = R.string.sewiser_alertView_close;
    public static final int sewiser_ap_add_bt_text = R.string.sewiser_ap_add_bt_text;
    public static final int sewiser_ap_help_bt_text = R.string.sewiser_ap_help_bt_text;
    public static final int sewiser_ap_help_url = R.string.sewiser_ap_help_url;
    public static final int sewiser_ap_tip = R.string.sewiser_ap_tip;
    public static final int sewiser_ap_tip_icon_url = R.string.sewiser_ap_tip_icon_url;
    public static final int sewiser_camera_permission_dialog_content_android = R.string.sewiser_camera_permission_dialog_content_android;
    public static final int sewiser_camera_permission_dialog_title = R.string.sewiser_camera_permission_dialog_title;
    public static final int sewiser_camera_permission_dialog_to_set = R.string.sewiser_camera_permission_dialog_to_set;
    public static final int sewiser_config_gateway = R.string.sewiser_config_gateway;
    public static final int sewiser_enter_install_code_manually = R.string.sewiser_enter_install_code_manually;
    public static final int sewiser_failed_identify_qrcode_content = R.string.sewiser_failed_identify_qrcode_content;
    public static final int sewiser_failed_identify_qrcode_title = R.string.sewiser_failed_identify_qrcode_title;
    public static final int sewiser_qrcode_enter_manully = R.string.sewiser_qrcode_enter_manully;
    public static final int sewiser_scan_install_code = R.string.sewiser_scan_install_code;
    public static final int sewiser_wc_add_bt_text = R.string.sewiser_wc_add_bt_text;
    public static final int sewiser_wc_help_bt_text = R.string.sewiser_wc_help_bt_text;
    public static final int sewiser_wc_help_url = R.string.sewiser_wc_help_url;
    public static final int sewiser_wc_tip = R.string.sewiser_wc_tip;
    public static final int sewiser_wc_tip_icon_url = R.string.sewiser_wc_tip_icon_url;
    public static final int ty_activator_add_device_failure = R.string.ty_activator_add_device_failure;
    public static final int wiser_add_device_with_rfid = R.string.wiser_add_device_with_rfid;
    public static final int wiser_add_device_without_rfid = R.string.wiser_add_device_without_rfid;
    public static final int wiser_enter_rfid_manually = R.string.wiser_enter_rfid_manually;
    public static final int wiser_ipc_outdoor_guide_content_step1 = R.string.wiser_ipc_outdoor_guide_content_step1;
    public static final int wiser_ipc_outdoor_guide_content_step2 = R.string.wiser_ipc_outdoor_guide_content_step2;
    public static final int wiser_ipc_outdoor_guide_image_step1 = R.string.wiser_ipc_outdoor_guide_image_step1;
    public static final int wiser_ipc_outdoor_guide_image_step2 = R.string.wiser_ipc_outdoor_guide_image_step2;
    public static final int wiser_ipc_outdoor_guide_title_step1 = R.string.wiser_ipc_outdoor_guide_title_step1;
    public static final int wiser_ipc_outdoor_guide_title_step2 = R.string.wiser_ipc_outdoor_guide_title_step2;
    public static final int wiser_ipc_playback_guide_finish = R.string.wiser_ipc_playback_guide_finish;
    public static final int wiser_ipc_playback_guide_next = R.string.wiser_ipc_playback_guide_next;
    public static final int wiser_ipc_playback_guide_prev = R.string.wiser_ipc_playback_guide_prev;
    public static final int wiser_philips_activator_dp140_value_invalidate = R.string.wiser_philips_activator_dp140_value_invalidate;
    public static final int wiser_philips_add_device_title = R.string.wiser_philips_add_device_title;
    public static final int wiser_philips_device_icon = R.string.wiser_philips_device_icon;
    public static final int wiser_philips_no_add_device = R.string.wiser_philips_no_add_device;
    public static final int wiser_philips_scan_close = R.string.wiser_philips_scan_close;
    public static final int wiser_philips_scan_faild_title = R.string.wiser_philips_scan_faild_title;
    public static final int wiser_philips_scanning_title = R.string.wiser_philips_scanning_title;
    public static final int wiser_scan_rfid = R.string.wiser_scan_rfid;
    public static final int wiser_scan_rfid_msg = R.string.wiser_scan_rfid_msg;
    public static final int wiser_scan_the_rfid = R.string.wiser_scan_the_rfid;
}
