package unnamed;

/** String ids of the scene screens, from the generated R. */
public final class ErrorStringRes {
    public static final int _device = R.string._device;
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int scene_android_not_support = R.string.scene_android_not_support;
    public static final int scene_next_day = R.string.scene_next_day;
    public static final int scene_time_unit_minute = R.string.scene_time_unit_minute;
    public static final int scene_time_unit_second = R.string.scene_time_unit_second;
    public static final int scene_today = R.string.scene_today;
    public static final int scene_zigbee_offline = R.string.scene_zigbee_offline;
    public static final int timer_am = R.string.timer_am;
    public static final int timer_pm = R.string.timer_pm;
    public static final int ty_countdown_hour = R.string.ty_countdown_hour;
    public static final int ty_countdown_minute = R.string.ty_countdown_minute;
    public static final int ty_countdown_second = R.string.ty_countdown_second;
    public static final int ty_scene_recom_not_interest_toast = R.string.ty_scene_recom_not_interest_toast;
    public static final int ty_scene_stop_ahead_of_time = R.string.ty_scene_stop_ahead_of_time;
    public static final int ty_smart_scene_start_succ = R.string.ty_smart_scene_start_succ;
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
    public static final int wiser_month_consumption_amount = R.string.wiser_month_consumption_amount;
    public static final int wiser_month_production_amount = R.string.wiser_month_production_amount;
    public static final int wiser_set_temperature_name = R.string.wiser_set_temperature_name;
    public static final int wiser_total_active_power = R.string.wiser_total_active_power;
}
