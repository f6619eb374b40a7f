package unnamed;

/** Colours of the device-data preview screen; values come from R. */
public final class ColorRes4 {
    private ColorRes4() {
    }

    public static final int ty_theme_color_m1 = R.color.ty_theme_color_m1;
    public static final int ty_theme_color_m4 = R.color.ty_theme_color_m4;
}
