package unnamed;

/** Layouts of the in-app web page, from the generated R. */
public final class WebLayouts {
    public static final int tuya_browser_ly = R.layout.tuya_browser_ly;
}
