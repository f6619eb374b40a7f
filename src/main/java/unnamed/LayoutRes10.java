package unnamed;

/** Layout ids of the scene screens and dialogs, from the generated R. */
public final class LayoutRes10 {
    public static final int scene_item_dialog_content_choose_icon = R.layout.scene_item_dialog_content_choose_icon;
    public static final int scene_layout_dialog_content_rv = R.layout.scene_layout_dialog_content_rv;
    public static final int scene_activity_cover_setting = R.layout.scene_activity_cover_setting;
    public static final int scene_recycle_add_cover = R.layout.scene_recycle_add_cover;
    public static final int scene_recycle_item_cover = R.layout.scene_recycle_item_cover;
    public static final int wiser_scene_activity_matrix_execute = R.layout.wiser_scene_activity_matrix_execute;
    public static final int scene_add_item = R.layout.scene_add_item;
    public static final int sewiser_scene_list_manual_item = R.layout.sewiser_scene_list_manual_item;
    public static final int scene_layout_popupwindow = R.layout.scene_layout_popupwindow;
    public static final int sewiser_scene_list_smart_item = R.layout.sewiser_scene_list_smart_item;
    public static final int wiser_scene_list_manual_item = R.layout.wiser_scene_list_manual_item;
    public static final int wiser_scene_layout_popupwindow = R.layout.wiser_scene_layout_popupwindow;
    public static final int wiser_scene_list_smart_item = R.layout.wiser_scene_list_smart_item;
    public static final int sewiser_scene_home_list_item = R.layout.sewiser_scene_home_list_item;
    public static final int scene_pager_item_view = R.layout.scene_pager_item_view;
    public static final int scene_list_choose_clock_day = R.layout.scene_list_choose_clock_day;
    public static final int scene_dialog_fragment_offline_device_list = R.layout.scene_dialog_fragment_offline_device_list;
    public static final int scene_item_offline_device = R.layout.scene_item_offline_device;
    public static final int scene_ui_activity_guide_layer = R.layout.scene_ui_activity_guide_layer;
    public static final int scene_ui_fragment_guide = R.layout.scene_ui_fragment_guide;
    public static final int wiser_scene_guide_mask = R.layout.wiser_scene_guide_mask;
    public static final int sewiser_scene_fragment_house_scene = R.layout.sewiser_scene_fragment_house_scene;
    public static final int scene_guide_mask = R.layout.scene_guide_mask;
    public static final int scene_scene_viewpager = R.layout.scene_scene_viewpager;
    public static final int scene_layout_home_popupwindow = R.layout.scene_layout_home_popupwindow;
    public static final int wiser_scene_fragment_manual_smart = R.layout.wiser_scene_fragment_manual_smart;
    public static final int scene_activity_edit_extentison_info = R.layout.scene_activity_edit_extentison_info;
    public static final int scene_layout_icon_style = R.layout.scene_layout_icon_style;
    public static final int wiser_scene_recycle_itemdevice_condition = R.layout.wiser_scene_recycle_itemdevice_condition;
    public static final int wiser_scene_recycle_item_device_task = R.layout.wiser_scene_recycle_item_device_task;
    public static final int scene_layout_ln_seekbar = R.layout.scene_layout_ln_seekbar;
    public static final int scene_layout_dialog = R.layout.scene_layout_dialog;
}
