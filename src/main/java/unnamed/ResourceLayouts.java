package unnamed;

/** Layouts of the mini-app pages, from the generated R. */
public final class ResourceLayouts {
    public static final int fragment_base = R.layout.fragment_base;
    public static final int activity_miniapp_setting = R.layout.activity_miniapp_setting;
    public static final int activity_debug_setting = R.layout.activity_debug_setting;

    private ResourceLayouts() {
    }
}
