package unnamed;

/** View ids of the status-bar helper and the mini-app pages, from the generated R. */
public final class ResourceIds3 {
    public static final int statusbarutil_fake_status_bar_view = R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = R.id.statusbarutil_translucent_view;

    private ResourceIds3() {
    }
}
