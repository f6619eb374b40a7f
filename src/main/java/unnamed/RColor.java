package unnamed;

/** Colours of the device selection screen; values come from R. */
public final class RColor {
    private RColor() {
    }

    public static final int ty_theme_color_m1 = R.color.ty_theme_color_m1;
    public static final int ty_theme_color_m1_1 = R.color.ty_theme_color_m1_1;
}
