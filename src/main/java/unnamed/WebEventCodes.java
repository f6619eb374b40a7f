package unnamed;

/** Views of the in-app web page and the bridge codes that it and its components use, from the generated R. */
public final class WebEventCodes {
    public static final int hy_toolbar_top_view = R.id.hy_toolbar_top_view;
    public static final int hy_toolbar_close = R.id.hy_toolbar_close;
    public static final int hy_toolbar_left_menu = R.id.hy_toolbar_left_menu;
    public static final int hy_sub_title = R.id.hy_sub_title;
    public static final int action_commit = R.id.action_commit;
    public static final int tuya_web_loading = R.id.tuya_web_loading;
    public static final int tuya_browser = R.id.tuya_browser;
    public static final int viewError = R.id.viewError;
    public static final int navigator_component = R.id.navigator_component;
    public static final int navigator_close_icon_display_action = R.id.navigator_close_icon_display_action;
    public static final int fire_event_component = R.id.fire_event_component;
    public static final int fire_event_ready_action = R.id.fire_event_ready_action;
}
