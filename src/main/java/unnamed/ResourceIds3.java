package unnamed;

/** View ids of the status-bar helper and the mini-app pages, from the generated R. */
public final class ResourceIds3 {
    public static final int statusbarutil_fake_status_bar_view = R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = R.id.statusbarutil_translucent_view;
    public static final int gzlToolbar = R.id.gzlToolbar;
    public static final int miniapp_setting_icon = R.id.miniapp_setting_icon;
    public static final int miniapp_text_detail = R.id.miniapp_text_detail;

    private ResourceIds3() {
    }
}
