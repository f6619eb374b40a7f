package unnamed;

/** Colour ids of the scene screens, from the generated R. */
public final class ColorRes2 {
    public static final int red = R.color.red;
    public static final int transparent = R.color.transparent;
    public static final int ty_theme_color_b4_n3 = R.color.ty_theme_color_b4_n3;
    public static final int uispecs_sewiser_list_bg_color = R.color.uispecs_sewiser_list_bg_color;
    public static final int white = R.color.white;
}
