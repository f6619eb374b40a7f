package unnamed;

/** Colours of the pairing pages; values come from R. */
public final class ActivatorColors {
    private ActivatorColors() {
    }

    public static final int red = R.color.red;
    public static final int primary_button_bg_color = R.color.primary_button_bg_color;
    public static final int color_dfdfdf = R.color.color_dfdfdf;
    public static final int ty_theme_color_b4_n3 = R.color.ty_theme_color_b4_n3;
    public static final int white = R.color.white;
}
