package unnamed;

/** Colours the personal centre screens set in code. */
public final class ResColor {
    public static final int black = R.color.black;
    public static final int ty_theme_color_m1_n1 = R.color.ty_theme_color_m1_n1;
    public static final int transparent = R.color.transparent;
    public static final int config_color_with_underline = R.color.config_color_with_underline;
    public static final int theme_primary_color = R.color.theme_primary_color;
    public static final int ty_theme_color_b1 = R.color.ty_theme_color_b1;
    public static final int ty_theme_color_b6 = R.color.ty_theme_color_b6;
    public static final int white = R.color.white;

    public static final int ty_theme_color_m1 = R.color.ty_theme_color_m1;
    public static final int uispecs_sewiser_list_bg_color = R.color.uispecs_sewiser_list_bg_color;
    public static final int list_primary_color = R.color.list_primary_color;

    private ResColor() {
    }
}
