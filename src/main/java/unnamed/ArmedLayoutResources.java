package unnamed;

/** Layouts of the security hub and its pages. */
public final class ArmedLayoutResources {
    public static final int armed_activity_security_home = R.layout.armed_activity_security_home;
    public static final int armed_fragment_security_service = R.layout.armed_fragment_security_service;
    public static final int armed_item_security_service = R.layout.armed_item_security_service;
    public static final int secuirty_smart_fragment_home = R.layout.secuirty_smart_fragment_home;
    public static final int security_smart_fragment_more = R.layout.security_smart_fragment_more;
    public static final int security_smart_home_content = R.layout.security_smart_home_content;

    private ArmedLayoutResources() {
    }
}
