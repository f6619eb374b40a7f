package unnamed;

/** Layouts of the value-added-service screens. */
public final class LayoutResources3 {
    public static final int vas_armed_alarm_activity_platform_policy = R.layout.vas_armed_alarm_activity_platform_policy;
    public static final int vas_armed_alarm_fragment_web = R.layout.vas_armed_alarm_fragment_web;
    public static final int vas_setting_armed_alarm_activity_package_service = R.layout.vas_setting_armed_alarm_activity_package_service;
    public static final int vas_maintenance_item_add_image = R.layout.vas_maintenance_item_add_image;
    public static final int vas_maintenance_item_image = R.layout.vas_maintenance_item_image;
    public static final int vas_maintenance_item_locaiton = R.layout.vas_maintenance_item_locaiton;
    public static final int vas_service_message_recycle_item_image = R.layout.vas_service_message_recycle_item_image;
    public static final int vas_setting_homearmed_activity_notification_rules = R.layout.vas_setting_homearmed_activity_notification_rules;
    public static final int vas_setting_activity_change_security_password_pre = R.layout.vas_setting_activity_change_security_password_pre;
    public static final int vas_setting_activity_change_security_password = R.layout.vas_setting_activity_change_security_password;
    public static final int vas_activity_account_verify = R.layout.vas_activity_account_verify;
    public static final int vas_activity_verification_code_input = R.layout.vas_activity_verification_code_input;
    public static final int vas_setting_homearmed_activity_emergency_add = R.layout.vas_setting_homearmed_activity_emergency_add;
    public static final int vas_setting_homearmed_activity_emergency_edit = R.layout.vas_setting_homearmed_activity_emergency_edit;
    public static final int vas_setting_homearmed_activity_emergency_select = R.layout.vas_setting_homearmed_activity_emergency_select;
    public static final int vas_mantenance_activity_contact = R.layout.vas_mantenance_activity_contact;
    public static final int vas_include_empty_contact = R.layout.vas_include_empty_contact;
    public static final int vas_maintenance_item_contact = R.layout.vas_maintenance_item_contact;
    public static final int vas_setting_protection_activity_emergency_order = R.layout.vas_setting_protection_activity_emergency_order;
    public static final int vas_setting_protection_item_emergency_order = R.layout.vas_setting_protection_item_emergency_order;

    public static final int vas_hosting_activity_hosting_device = R.layout.vas_hosting_activity_hosting_device;
    public static final int vas_hosting_protection_item_top_tile_layout = R.layout.vas_hosting_protection_item_top_tile_layout;
    public static final int vas_armed_alarm_item_hosting_camera = R.layout.vas_armed_alarm_item_hosting_camera;
    public static final int vas_armed_alarm_item_sort_associate_camera = R.layout.vas_armed_alarm_item_sort_associate_camera;

    public static final int vas_armed_alarm_activity_platform_setting = R.layout.vas_armed_alarm_activity_platform_setting;
    public static final int vas_armed_alarm_item_space = R.layout.vas_armed_alarm_item_space;
    public static final int vas_armed_alarm_item_switch = R.layout.vas_armed_alarm_item_switch;
    public static final int vas_armed_alarm_item_clickable_text = R.layout.vas_armed_alarm_item_clickable_text;

    private LayoutResources3() {
    }
    public static final int vas_service_message_activity_message_detail = R.layout.vas_service_message_activity_message_detail;
    public static final int vas_service_message_view_detail_divider = R.layout.vas_service_message_view_detail_divider;
    public static final int vas_service_message_view_detail_footer = R.layout.vas_service_message_view_detail_footer;
    public static final int vas_service_message_view_detail_images = R.layout.vas_service_message_view_detail_images;
    public static final int vas_service_message_view_detail_prop_key = R.layout.vas_service_message_view_detail_prop_key;
    public static final int vas_service_message_view_detail_prop_value = R.layout.vas_service_message_view_detail_prop_value;
    public static final int vas_service_message_view_detail_props = R.layout.vas_service_message_view_detail_props;
    public static final int vas_service_message_view_detail_quote = R.layout.vas_service_message_view_detail_quote;
    public static final int vas_service_message_view_detail_title = R.layout.vas_service_message_view_detail_title;
    public static final int vas_hosting_activity_hosting_remark = R.layout.vas_hosting_activity_hosting_remark;
    public static final int vas_armed_alarm_fragment_associate_camera = R.layout.vas_armed_alarm_fragment_associate_camera;
    public static final int vas_armed_alarm_country_list = R.layout.vas_armed_alarm_country_list;
    public static final int vas_armed_country_list_item = R.layout.vas_armed_country_list_item;
    public static final int vas_armed_alarm_view_single_selection = R.layout.vas_armed_alarm_view_single_selection;
    public static final int vas_armed_alarm_item_single_condition = R.layout.vas_armed_alarm_item_single_condition;
    public static final int vas_armed_alarm_activity_associate_camera = R.layout.vas_armed_alarm_activity_associate_camera;
}
