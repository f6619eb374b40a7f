package unnamed;

/** Layouts of the hub and charger pairing pages; values come from R. */
public final class LayoutRes11 {
    private LayoutRes11() {
    }

    public static final int activity_hub_config_failure = R.layout.activity_hub_config_failure;
    public static final int activator_switch_way_dialog = R.layout.activator_switch_way_dialog;
    public static final int fragment_apn_info_input = R.layout.fragment_apn_info_input;
    public static final int activity_emo_enter_pin = R.layout.activity_emo_enter_pin;
    public static final int activity_emo_new_pin = R.layout.activity_emo_new_pin;
    public static final int activitu_emo_reset_pin = R.layout.activitu_emo_reset_pin;
    public static final int emo_dialog_join_wifi_success = R.layout.emo_dialog_join_wifi_success;
    public static final int emo_dialog_joining_wifi = R.layout.emo_dialog_joining_wifi;
    public static final int wiser_config_wifi_activity_wifi_hotspot_tip = R.layout.wiser_config_wifi_activity_wifi_hotspot_tip;
    public static final int elko_config_wifi_activity_wifi_hotspot_tip = R.layout.elko_config_wifi_activity_wifi_hotspot_tip;
    public static final int config_item_wifi_list_layout2 = R.layout.config_item_wifi_list_layout2;
    public static final int wiser_tip_ap_mode_dialog_center_view = R.layout.wiser_tip_ap_mode_dialog_center_view;
    public static final int activity_ihc_integration = R.layout.activity_ihc_integration;
    public static final int activity_emo_bind_failed = R.layout.activity_emo_bind_failed;
    public static final int activator_fragment_progress = R.layout.activator_fragment_progress;
    public static final int activator_activity_progress = R.layout.activator_activity_progress;
    public static final int activity_emo_guide_one = R.layout.activity_emo_guide_one;
    public static final int activity_emo_guide_two = R.layout.activity_emo_guide_two;
    public static final int activity_emo_identify = R.layout.activity_emo_identify;
    public static final int activity_emo_mode_select = R.layout.activity_emo_mode_select;
    public static final int activity_emo_enter_serial_num = R.layout.activity_emo_enter_serial_num;
    public static final int activity_emo_identify_progress = R.layout.activity_emo_identify_progress;
}
