package unnamed;

/** Layout ids of the log-in screens and the scan list, from the generated R. */
public final class LayoutResources {
    public static final int activator_item_find_blue = R.layout.activator_item_find_blue;
    public static final int activator_item_hand_left = R.layout.activator_item_hand_left;
    public static final int gzl_video_play_activity = R.layout.gzl_video_play_activity;
    public static final int activity_wiser_pre_guide = R.layout.activity_wiser_pre_guide;
    public static final int activity_elko_pre_guide = R.layout.activity_elko_pre_guide;
    public static final int login_activity_sewiser_guide1 = R.layout.login_activity_sewiser_guide1;
    public static final int login_activity_elko_guide1 = R.layout.login_activity_elko_guide1;
    public static final int sewiser_privacy_layout = R.layout.sewiser_privacy_layout;
    public static final int login_activity_register = R.layout.login_activity_register;
    public static final int login_activity_change_phone_email = R.layout.login_activity_change_phone_email;
    public static final int login_activity_input_phone_email = R.layout.login_activity_input_phone_email;
    public static final int login_activity_login = R.layout.login_activity_login;
    public static final int login_activity_account_input = R.layout.login_activity_account_input;
    public static final int activity_select_role = R.layout.activity_select_role;
    public static final int activity_consent = R.layout.activity_consent;
    public static final int activity_consent_russia = R.layout.activity_consent_russia;
    public static final int activity_create_home = R.layout.activity_create_home;
    public static final int activity_room_creation = R.layout.activity_room_creation;
    public static final int wiser_recycle_item_room = R.layout.wiser_recycle_item_room;
    public static final int activity_welcome_home = R.layout.activity_welcome_home;
    public static final int activity_join_home = R.layout.activity_join_home;
    public static final int activity_join_home_success = R.layout.activity_join_home_success;
    public static final int activity_handover_guide = R.layout.activity_handover_guide;
    public static final int fragment_handover_guide = R.layout.fragment_handover_guide;
    public static final int wiser_login_activity_logout_notice_tip = R.layout.wiser_login_activity_logout_notice_tip;
    public static final int personal_activity_more_service = R.layout.personal_activity_more_service;
    public static final int personal_recycler_item_servcie = R.layout.personal_recycler_item_servcie;
    public static final int activity_wiser_stop_service = R.layout.activity_wiser_stop_service;
    public static final int wiser_loading_button = R.layout.wiser_loading_button;

    public static final int vas_setting_homearmed_item_emergency_contact = R.layout.vas_setting_homearmed_item_emergency_contact;
    public static final int vas_setting_homearmed_item_emergency_contact_top = R.layout.vas_setting_homearmed_item_emergency_contact_top;
    public static final int vas_setting_armed_alarm_fragment_package_security_setting = R.layout.vas_setting_armed_alarm_fragment_package_security_setting;
    public static final int vas_maintenance_bottom_sheet = R.layout.vas_maintenance_bottom_sheet;
    public static final int login_activity_guide = R.layout.login_activity_guide;
    public static final int login_activity_cmcc_sso = R.layout.login_activity_cmcc_sso;
    public static final int clause_layout = R.layout.clause_layout;
}
