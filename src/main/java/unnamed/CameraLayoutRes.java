package unnamed;

/** Layouts of the camera settings pages, taken from the generated R. */
public final class CameraLayoutRes {
    public static final int camera_activity_record_timing_setting = R.layout.camera_activity_record_timing_setting;
    public static final int camera_activity_out_off_bounds_set = R.layout.camera_activity_out_off_bounds_set;
    public static final int camera_activity_nap_shot = R.layout.camera_activity_nap_shot;
    public static final int recycle_item_camera_lock = R.layout.recycle_item_camera_lock;
    public static final int video_cloud_storage_controller_layout = R.layout.video_cloud_storage_controller_layout;
    public static final int camera_newui_recycle_item_clickable_title_and_icon_with_red_dot = R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot;
    public static final int camera_mjepg_item_view = R.layout.camera_mjepg_item_view;
    public static final int camera_activity_mjepg = R.layout.camera_activity_mjepg;
    public static final int wiser_ipc_popup_guide = R.layout.wiser_ipc_popup_guide;
    public static final int toobar_newui_layout_play_back = R.layout.toobar_newui_layout_play_back;
    public static final int wiser_camera_newui_full_operate_btn = R.layout.wiser_camera_newui_full_operate_btn;
    public static final int wiser_camera_newui_full_operate_btn_play_back = R.layout.wiser_camera_newui_full_operate_btn_play_back;
    public static final int wiser_camera_newui_full_talk_zoom_btn = R.layout.wiser_camera_newui_full_talk_zoom_btn;
    public static final int wiser_multi_camera_newui_full_talk_zoom_btn = R.layout.wiser_multi_camera_newui_full_talk_zoom_btn;
    public static final int wiser_camera_newui_full_talk_zoom_btn_play_back = R.layout.wiser_camera_newui_full_talk_zoom_btn_play_back;
    public static final int wiser_camera_newui_full_talk_btn = R.layout.wiser_camera_newui_full_talk_btn;
    public static final int wiser_camera_newui_full_talk_btn_play_back = R.layout.wiser_camera_newui_full_talk_btn_play_back;
    public static final int video_playback_controller_layout = R.layout.video_playback_controller_layout;
    public static final int wiser_video_cloud_newui_controller_layout_play_back = R.layout.wiser_video_cloud_newui_controller_layout_play_back;
    public static final int camera_multi_preview_tablayout = R.layout.camera_multi_preview_tablayout;
    public static final int camera_activity_mutil_panel_wiser = R.layout.camera_activity_mutil_panel_wiser;
    public static final int camera_activity_mutil_panel_elko = R.layout.camera_activity_mutil_panel_elko;
    public static final int camera_multi_full_toolbar = R.layout.camera_multi_full_toolbar;
}
