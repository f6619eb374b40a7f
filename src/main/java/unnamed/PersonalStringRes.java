package unnamed;

/** Strings of the personal centre screens. */
public final class PersonalStringRes {
    public static final int sewiser_update_manager = R.string.sewiser_update_manager;
    public static final int wiser_energy_insight_dialog_desc = R.string.wiser_energy_insight_dialog_desc;
    public static final int wiser_energy_insight_dialog_highlight = R.string.wiser_energy_insight_dialog_highlight;
    public static final int wiser_energy_insight_dialog_highlight_url = R.string.wiser_energy_insight_dialog_highlight_url;
    public static final int sewiser_update_count = R.string.sewiser_update_count;
    public static final int sewiser_all_count = R.string.sewiser_all_count;
    public static final int sewiser_update_device = R.string.sewiser_update_device;

    public static final int sewiser_notifications = R.string.sewiser_notifications;

    public static final int ty_profile_select_tz = R.string.ty_profile_select_tz;

    public static final int about = R.string.about;
    public static final int privacy = R.string.privacy;
    public static final int service_agreement = R.string.service_agreement;
    public static final int current_version = R.string.current_version;
    public static final int wiser_device_data_export = R.string.wiser_device_data_export;
    public static final int wiser_export_device_data_admin_tips = R.string.wiser_export_device_data_admin_tips;
    public static final int got_it = R.string.got_it;
    public static final int wiser_export_device_data_tips = R.string.wiser_export_device_data_tips;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int personal_avatar = R.string.personal_avatar;
    public static final int personal_nickname = R.string.personal_nickname;
    public static final int personal_temp_unit = R.string.personal_temp_unit;
    public static final int personal_celsius = R.string.personal_celsius;
    public static final int personal_fahrenheit = R.string.personal_fahrenheit;
    public static final int cancel = R.string.cancel;
    public static final int Confirm = R.string.Confirm;
    public static final int edit_nickname = R.string.edit_nickname;
    public static final int my_profile_choose_pic_from_local = R.string.my_profile_choose_pic_from_local;
    public static final int ty_personal_data = R.string.ty_personal_data;
    public static final int ty_set_photo = R.string.ty_set_photo;
    public static final int ty_set_photoalbum = R.string.ty_set_photoalbum;
    public static final int wiser_company_name_hint = R.string.wiser_company_name_hint;
    public static final int wiser_user_company_name = R.string.wiser_user_company_name;
    public static final int wiser_user_edit_company_name = R.string.wiser_user_edit_company_name;

    public static final int sewiser_privacy_management = R.string.sewiser_privacy_management;
    public static final int wiser_permission_opened = R.string.wiser_permission_opened;
    public static final int wiser_permission_to_set = R.string.wiser_permission_to_set;
    public static final int wiser_permission_notification = R.string.wiser_permission_notification;
    public static final int wiser_permission_notification_desc = R.string.wiser_permission_notification_desc;
    public static final int wiser_permission_location = R.string.wiser_permission_location;
    public static final int wiser_permission_location_desc = R.string.wiser_permission_location_desc;
    public static final int wiser_permission_storage = R.string.wiser_permission_storage;
    public static final int wiser_permission_storage_desc = R.string.wiser_permission_storage_desc;
    public static final int wiser_permission_camera = R.string.wiser_permission_camera;
    public static final int wiser_permission_camera_desc = R.string.wiser_permission_camera_desc;
    public static final int wiser_permission_microphone = R.string.wiser_permission_microphone;
    public static final int wiser_permission_microphone_desc = R.string.wiser_permission_microphone_desc;
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int wiser_permission_bluetooth_nearby_devices = R.string.wiser_permission_bluetooth_nearby_devices;
    public static final int wiser_permission_bluetooth_nearby_devices_desc = R.string.wiser_permission_bluetooth_nearby_devices_desc;
    public static final int thing_permission_full_screen_title = R.string.thing_permission_full_screen_title;
    public static final int thing_permission_full_screen_desc = R.string.thing_permission_full_screen_desc;
    public static final int wiser_energy_data_share = R.string.wiser_energy_data_share;
    public static final int wiser_privacy_energy_insight = R.string.wiser_privacy_energy_insight;

    public static final int account_vertify = R.string.account_vertify;
    public static final int account_vertify_message_for_phone = R.string.account_vertify_message_for_phone;
    public static final int account_vertify_message_for_email = R.string.account_vertify_message_for_email;
    public static final int ty_input_validate_code = R.string.ty_input_validate_code;

    private PersonalStringRes() {
    }
    public static final int feedback_faq = R.string.feedback_faq;
    public static final int wiser_chatbot_url = R.string.wiser_chatbot_url;
    public static final int wiser_chatbot_url_disable = R.string.wiser_chatbot_url_disable;
    public static final int account_security = R.string.account_security;
    public static final int personal_center = R.string.personal_center;
    public static final int ty_bind_email_success = R.string.ty_bind_email_success;
    public static final int ty_unbind_success = R.string.ty_unbind_success;
    public static final int account_wechat = R.string.account_wechat;
    public static final int account_line = R.string.account_line;
}
