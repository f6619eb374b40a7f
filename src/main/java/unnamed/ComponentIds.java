package unnamed;

/** The web page bridge's components and actions that the page client sends, from the generated R. */
public final class ComponentIds {
    public static final int navigator_component = R.id.navigator_component;
    public static final int navigator_close_icon_display_action = R.id.navigator_close_icon_display_action;
    public static final int navigator_rest_title_by_page_action = R.id.navigator_rest_title_by_page_action;
    public static final int navigator_start_title_page_action = R.id.navigator_start_title_page_action;
    public static final int navigator_set_righturl_clickurl_action = R.id.navigator_set_righturl_clickurl_action;
    public static final int pageloading_component = R.id.pageloading_component;
    public static final int pageloading_display_action = R.id.pageloading_display_action;
    public static final int url_component = R.id.url_component;
    public static final int url_update_old_url_action = R.id.url_update_old_url_action;
    public static final int url_is_override_url_action = R.id.url_is_override_url_action;
    public static final int error_page_component = R.id.error_page_component;
    public static final int error_page_show_action = R.id.error_page_show_action;
    public static final int error_page_hide_action = R.id.error_page_hide_action;
    public static final int fire_event_component = R.id.fire_event_component;
    public static final int fire_event_ready_action = R.id.fire_event_ready_action;
}
