package unnamed;

/** Colours of the device selection screen and the network diagnosis toolbar; values come from R. */
public final class RColor {
    private RColor() {
    }

    public static final int ty_theme_color_m1 = R.color.ty_theme_color_m1;
    public static final int ty_theme_color_m1_1 = R.color.ty_theme_color_m1_1;
    public static final int black = R.color.black;
    public static final int uispecs_sewiser_toolbar_color_new = R.color.uispecs_sewiser_toolbar_color_new;
}
