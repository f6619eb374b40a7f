package unnamed;

/** Table of the string ids used by the home and family screens and the scene editor; values come from R. */
public final class AppStrings {
    private AppStrings() {
    }

    public static final int action_more = R.string.action_more;
    public static final int family_share_app_account = R.string.family_share_app_account;
    public static final int login_email = R.string.login_email;
    public static final int ty_copy = R.string.ty_copy;
    public static final int ty_login_wechat = R.string.ty_login_wechat;
    public static final int ty_sms = R.string.ty_sms;
    public static final int actions_not_empty = R.string.actions_not_empty;
    public static final int save_success = R.string.save_success;
    public static final int scene_android_not_support = R.string.scene_android_not_support;
    public static final int sewiser_fls_tips_content = R.string.sewiser_fls_tips_content;
    public static final int sewiser_fls_tips_title = R.string.sewiser_fls_tips_title;
    public static final int ty_alert_confirm = R.string.ty_alert_confirm;
    public static final int ty_del_scene_succ = R.string.ty_del_scene_succ;
    public static final int ty_scene_not_support_and_multi_condition = R.string.ty_scene_not_support_and_multi_condition;
    public static final int ty_smart_scene_edit_equal = R.string.ty_smart_scene_edit_equal;
    public static final int ty_smart_scene_edit_lessthan = R.string.ty_smart_scene_edit_lessthan;
    public static final int ty_smart_scene_edit_morethan = R.string.ty_smart_scene_edit_morethan;
    public static final int wiser_boost_1_hr = R.string.wiser_boost_1_hr;
    public static final int wiser_boost_2_hrs = R.string.wiser_boost_2_hrs;
    public static final int wiser_boost_30_mins = R.string.wiser_boost_30_mins;
    public static final int wiser_boost_3_hrs = R.string.wiser_boost_3_hrs;
    public static final int wiser_boost_Off = R.string.wiser_boost_Off;
    public static final int wiser_boost_name = R.string.wiser_boost_name;
    public static final int wiser_cfmt_cool_boost_name = R.string.wiser_cfmt_cool_boost_name;
    public static final int wiser_cfmt_heat_boost_name = R.string.wiser_cfmt_heat_boost_name;
    public static final int wiser_cfmt_set_cool_temperature_name = R.string.wiser_cfmt_set_cool_temperature_name;
    public static final int wiser_cfmt_set_hot_temperature_name = R.string.wiser_cfmt_set_hot_temperature_name;
    public static final int wiser_day_consumption_amount = R.string.wiser_day_consumption_amount;
    public static final int wiser_day_production_amount = R.string.wiser_day_production_amount;
    public static final int wiser_itrv_group_device_empty = R.string.wiser_itrv_group_device_empty;
    public static final int wiser_month_consumption_amount = R.string.wiser_month_consumption_amount;
    public static final int wiser_month_production_amount = R.string.wiser_month_production_amount;
    public static final int wiser_set_temperature_name = R.string.wiser_set_temperature_name;
    public static final int wiser_spot_price_unavailable_content = R.string.wiser_spot_price_unavailable_content;
    public static final int wiser_spot_price_unavailable_title = R.string.wiser_spot_price_unavailable_title;
    public static final int wiser_total_active_power = R.string.wiser_total_active_power;
    public static final int wiser_unit_kwh = R.string.wiser_unit_kwh;
    public static final int wiser_14a_auto_upgrade_title = R.string.wiser_14a_auto_upgrade_title;
    public static final int wiser_14a_auto_upgrade_content = R.string.wiser_14a_auto_upgrade_content;
    public static final int wiser_14a_auto_upgrade_enable = R.string.wiser_14a_auto_upgrade_enable;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int taste_device_support = R.string.taste_device_support;
    public static final int device_has_unbinded = R.string.device_has_unbinded;
}
