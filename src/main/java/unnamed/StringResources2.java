/*
 * Named int constants for text used by device detail, data export, code verification and message
 * center screens. Some are literal values fixed at declaration, some copy R.string entries, and
 * the rest are blank finals assigned in the static block. The literal ones are compile-time
 * constants, so they are inlined into callers and can be used as switch case labels; the blank
 * finals are neither.
 */
package unnamed;

public final class StringResources2 {

    /**
     * Blank final: its value comes from the static block below, so reading it triggers class
     * initialization.
     */
    public static final int active_time;

    public static final int code_has_send_to_email;

    public static final int got_it;

    public static final int login_getcode_resend;

    public static final int next;

    public static final int sewiser_find_code_junk_tip;

    public static final int ty_device_detail_mesh_online;

    public static final int ty_device_id;

    /**
     * Literal constant: its value is fixed here and is copied at compile time into any class that
     * reads it.
     */
    public static final int ty_home_empty_tip = 2131958656;

    public static final int ty_iknow = 2131958709;

    public static final int ty_information_done = 2131958712;

    public static final int ty_information_placeholder = 2131958717;

    public static final int ty_input_validate_code;

    /**
     * These aliases take their values from R.string, so they follow that class rather than a
     * number fixed here.
     */
    public static final int ty_messageCenter_deviceRemove_tips = R.string.ty_messageCenter_deviceRemove_tips;
    public static final int ty_messageCenter_deviceShowInHome_tips = R.string.ty_messageCenter_deviceShowInHome_tips;
    public static final int ty_messageCenter_autoShowInHome_tips = R.string.ty_messageCenter_autoShowInHome_tips;
    public static final int ty_messageCenter_change_home = R.string.ty_messageCenter_change_home;
    public static final int ty_message_info_selected_too_many = R.string.ty_message_info_selected_too_many;
    public static final int ty_message_push_title = R.string.ty_message_push_title;
    public static final int ty_message_alarm_dnd_title = R.string.ty_message_alarm_dnd_title;
    public static final int ty_delete = R.string.ty_delete;
    public static final int ty_message_more_normal_push = R.string.ty_message_more_normal_push;
    public static final int ty_message_more_other_push = R.string.ty_message_more_other_push;
    public static final int ty_ez_status_failed_know = R.string.ty_ez_status_failed_know;

    public static final int ty_not_receive = 2131959179;

    public static final int ty_smart_scene_device_offline = 2131959683;

    public static final int ty_smart_scene_device_online = 2131959684;

    public static final int wiser_dev_ble_address;

    public static final int wiser_dev_ip;

    public static final int wiser_dev_mac_address;

    public static final int wiser_device_data_collect_destination;

    public static final int wiser_device_data_collect_destination_tip;

    public static final int wiser_device_data_collect_tip;

    public static final int wiser_device_data_export = 2131960157;

    public static final int wiser_emo_device_detail_version;

    public static final int wiser_export;

    public static final int wiser_export_commit_tip = 2131960286;

    public static final int wiser_export_email_tip = 2131960289;

    public static final int wiser_export_limit_reached;

    public static final int wiser_preview;

    public static final int wiser_select_dev_title;

    public static final int wiser_select_devices_tip = 2131960767;

    static {
        // Runs once when the class is initialized. Each blank final declared above without a value
        // must be assigned exactly once here, or compilation fails.
        active_time = 2131951824;
        code_has_send_to_email = 2131952686;
        got_it = 2131953517;
        login_getcode_resend = 2131955772;
        next = 2131956104;
        sewiser_find_code_junk_tip = 2131957052;
        ty_device_detail_mesh_online = 2131958406;
        ty_device_id = 2131958418;
        ty_input_validate_code = 2131958725;
        wiser_dev_ble_address = 2131960151;
        wiser_dev_ip = 2131960152;
        wiser_dev_mac_address = 2131960153;
        wiser_device_data_collect_destination = 2131960154;
        wiser_device_data_collect_destination_tip = 2131960155;
        wiser_device_data_collect_tip = 2131960156;
        wiser_emo_device_detail_version = 2131960177;
        wiser_export = 2131960285;
        wiser_export_limit_reached = 2131960290;
        wiser_preview = 2131960564;
        wiser_select_dev_title = 2131960766;
    }

    /**
     * The class only holds static constants, so an instance carries no state.
     */
    public StringResources2() {
    }
}
