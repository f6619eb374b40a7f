package unnamed;

/** Colours of the device OTA list, from the generated R. */
public final class ColorRes8 {
    public static final int ty_theme_color_b1_n7 = R.color.ty_theme_color_b1_n7;

    private ColorRes8() {
    }
}
