package unnamed;

/** String ids of the camera pages. */
public final class CameraStringRes {
    public static final int ipc_setting_screen_lightness = R.string.ipc_setting_screen_lightness;
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int fail = R.string.fail;
    public static final int finish = R.string.finish;
    public static final int ipc_alarm_timer_settings_txt = R.string.ipc_alarm_timer_settings_txt;
    public static final int ipc_alarm_type_motion_detected_txt = R.string.ipc_alarm_type_motion_detected_txt;
    public static final int ipc_basic_picture_flip = R.string.ipc_basic_picture_flip;
    public static final int ipc_cross_line_detection_area = R.string.ipc_cross_line_detection_area;
    public static final int ipc_cross_line_detection_switch = R.string.ipc_cross_line_detection_switch;
    public static final int ipc_detection_alarm_interval = R.string.ipc_detection_alarm_interval;
    public static final int ipc_electric_lowpower_level = R.string.ipc_electric_lowpower_level;
    public static final int ipc_errmsg_record_failed = R.string.ipc_errmsg_record_failed;
    public static final int ipc_modify = R.string.ipc_modify;
    public static final int ipc_para_change_rec_break = R.string.ipc_para_change_rec_break;
    public static final int ipc_record_setting = R.string.ipc_record_setting;
    public static final int ipc_record_timing_set_clear_remind = R.string.ipc_record_timing_set_clear_remind;
    public static final int ipc_record_timing_set_save_remind = R.string.ipc_record_timing_set_save_remind;
    public static final int ipc_record_timing_set_select_all_remind = R.string.ipc_record_timing_set_select_all_remind;
    public static final int ipc_recording_duration = R.string.ipc_recording_duration;
    public static final int ipc_restart_device = R.string.ipc_restart_device;
    public static final int ipc_screenshot_saved_tips_android = R.string.ipc_screenshot_saved_tips_android;
    public static final int ipc_sdcard_format = R.string.ipc_sdcard_format;
    public static final int ipc_sdcard_record_mode_ctns = R.string.ipc_sdcard_record_mode_ctns;
    public static final int ipc_sdcard_record_mode_event = R.string.ipc_sdcard_record_mode_event;
    public static final int ipc_sdcard_timer_settings = R.string.ipc_sdcard_timer_settings;
    public static final int ipc_settings_alarm_interval = R.string.ipc_settings_alarm_interval;
    public static final int ipc_settings_auto = R.string.ipc_settings_auto;
    public static final int ipc_settings_flip_horizontal = R.string.ipc_settings_flip_horizontal;
    public static final int ipc_settings_flip_rotate = R.string.ipc_settings_flip_rotate;
    public static final int ipc_settings_flip_vertical = R.string.ipc_settings_flip_vertical;
    public static final int ipc_settings_nightvision_auto = R.string.ipc_settings_nightvision_auto;
    public static final int ipc_settings_nightvision_color = R.string.ipc_settings_nightvision_color;
    public static final int ipc_settings_nightvision_ir = R.string.ipc_settings_nightvision_ir;
    public static final int ipc_settings_nightvision_mode = R.string.ipc_settings_nightvision_mode;
    public static final int ipc_settings_onvif = R.string.ipc_settings_onvif;
    public static final int ipc_settings_onvif_switch = R.string.ipc_settings_onvif_switch;
    public static final int ipc_settings_preset_point_manage = R.string.ipc_settings_preset_point_manage;
    public static final int ipc_settings_status_off = R.string.ipc_settings_status_off;
    public static final int ipc_settings_trigger_siren = R.string.ipc_settings_trigger_siren;
    public static final int ipc_single_recording_time = R.string.ipc_single_recording_time;
    public static final int ipc_sound_detected_switch_settings = R.string.ipc_sound_detected_switch_settings;
    public static final int ipc_video_saved_tips_android = R.string.ipc_video_saved_tips_android;
    public static final int parking_mode_setting = R.string.parking_mode_setting;
    public static final int pps_format_succeed = R.string.pps_format_succeed;
    public static final int pps_open_recording = R.string.pps_open_recording;
    public static final int pps_open_storage = R.string.pps_open_storage;
    public static final int success = R.string.success;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_keep_power_working = R.string.ty_keep_power_working;
    public static final int wiser_ipc_playback_guide_content_step1 = R.string.wiser_ipc_playback_guide_content_step1;
    public static final int wiser_ipc_playback_guide_content_step2 = R.string.wiser_ipc_playback_guide_content_step2;
    public static final int wiser_ipc_playback_guide_content_step3 = R.string.wiser_ipc_playback_guide_content_step3;
    public static final int wiser_ipc_playback_guide_finish = R.string.wiser_ipc_playback_guide_finish;
    public static final int wiser_ipc_playback_guide_next = R.string.wiser_ipc_playback_guide_next;
    public static final int wiser_ipc_playback_guide_prev = R.string.wiser_ipc_playback_guide_prev;
    public static final int wiser_ipc_playback_guide_title_step1 = R.string.wiser_ipc_playback_guide_title_step1;
    public static final int wiser_ipc_playback_guide_title_step2 = R.string.wiser_ipc_playback_guide_title_step2;
    public static final int wiser_ipc_playback_guide_title_step3 = R.string.wiser_ipc_playback_guide_title_step3;

    private CameraStringRes() {
    }
}
