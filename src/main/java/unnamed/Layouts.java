package unnamed;

/** Layouts of the device-info screens. */
public final class Layouts {
    public static final int armed_dialog_ignore = R.layout.armed_dialog_ignore;
    public static final int panel_activity_choose_icon = R.layout.panel_activity_choose_icon;
    public static final int panel_activity_dev_info = R.layout.panel_activity_dev_info;
    public static final int panel_activity_config_device_postion = R.layout.panel_activity_config_device_postion;
    public static final int uipsecs_layout_family_dialog_content_rv = R.layout.uipsecs_layout_family_dialog_content_rv;
    public static final int uipsecs_item_family_dialog_content_choose_image = R.layout.uipsecs_item_family_dialog_content_choose_image;
    public static final int ty_map_search_bar = R.layout.ty_map_search_bar;
    public static final int custom_data_pick_view = R.layout.custom_data_pick_view;
    public static final int custom_socket_data_pick_view = R.layout.custom_socket_data_pick_view;
}
