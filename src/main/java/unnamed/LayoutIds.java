package unnamed;

/** Layout ids the screens inflate by name. */
public final class LayoutIds {
    public static final int activity_scroll_test = R.layout.activity_scroll_test;
    public static final int panel_simple_linechat = R.layout.panel_simple_linechat;
    public static final int activity_scan_install_code = R.layout.activity_scan_install_code;
    public static final int wiser_permission_des_dialog = R.layout.wiser_permission_des_dialog;
    public static final int activity_enter_install_code_manually = R.layout.activity_enter_install_code_manually;
    public static final int sewiser_address_adapter = R.layout.sewiser_address_adapter;
    public static final int sewiser_geofence_map_layout = R.layout.sewiser_geofence_map_layout;
    public static final int view_camera_album_video = R.layout.view_camera_album_video;
    public static final int personal_feedback_type_item = R.layout.personal_feedback_type_item;

    private LayoutIds() {
    }
    public static final int uipsecs_layout_family_dialog_content_list = R.layout.uipsecs_layout_family_dialog_content_list;
    public static final int uipsecs_wiser_item_family_dialog_content_single_choice = R.layout.uipsecs_wiser_item_family_dialog_content_single_choice;
    public static final int uipsecs_layout_family_dialog_title_and_tip = R.layout.uipsecs_layout_family_dialog_title_and_tip;
    public static final int uispecs_layout_rate_dialog = R.layout.uispecs_layout_rate_dialog;
    public static final int uispecs_layout_rate_dialog_inchina = R.layout.uispecs_layout_rate_dialog_inchina;
    public static final int uispecs_layout_rate_comment_dialog = R.layout.uispecs_layout_rate_comment_dialog;
    public static final int uispecs_layout_rate_comment_dialog_inchina = R.layout.uispecs_layout_rate_comment_dialog_inchina;
    public static final int armed_dialog_ignore_item = R.layout.armed_dialog_ignore_item;
    public static final int config_lightning_device_show_layout = R.layout.config_lightning_device_show_layout;
    public static final int sewiser_ble_low_version_dialog_layout = R.layout.sewiser_ble_low_version_dialog_layout;
    public static final int gzl_container_activity = R.layout.gzl_container_activity;
    public static final int camera_homesecurity_newui_wake_up_layout = R.layout.camera_homesecurity_newui_wake_up_layout;
    public static final int camera_homesecurity_newui_loading_layout = R.layout.camera_homesecurity_newui_loading_layout;
    public static final int camera_homesecurity_newui_error_layout = R.layout.camera_homesecurity_newui_error_layout;
    public static final int snd_layout_preview_item = R.layout.snd_layout_preview_item;
    public static final int uipsecs_layout_family_dialog = R.layout.uipsecs_layout_family_dialog;
}
