package unnamed;

/**
 * Theme attributes read by the app's layout helpers.
 */
public final class ThemeAttrs {
    public static final int themeName = R.attr.themeName;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
}
