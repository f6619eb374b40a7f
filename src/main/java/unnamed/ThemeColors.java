package unnamed;

/** The UI theme's colours used by the map widgets. */
public final class ThemeColors {
    public static final int ty_theme_color_b3 = R.color.ty_theme_color_b3;
    public static final int ty_theme_color_b3_n1 = R.color.ty_theme_color_b3_n1;
}
