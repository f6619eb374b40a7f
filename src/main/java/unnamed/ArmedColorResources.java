package unnamed;

/** Colours of the security hub, from the generated R. */
public final class ArmedColorResources {
    public static final int ty_theme_color_b1 = R.color.ty_theme_color_b1;
    public static final int ty_theme_color_b1_n1 = R.color.ty_theme_color_b1_n1;
    public static final int ty_theme_color_b1_n3 = R.color.ty_theme_color_b1_n3;
    public static final int ty_theme_color_m2 = R.color.ty_theme_color_m2;
    public static final int ty_theme_color_m3 = R.color.ty_theme_color_m3;

    private ArmedColorResources() {
    }
}
