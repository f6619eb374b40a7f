package unnamed;

/** Colour ids the screens look up by name. */
public final class ColorIds {
    public static final int ty_theme_color_b2_n7 = R.color.ty_theme_color_b2_n7;
    public static final int geofence_next_menu_gray = R.color.geofence_next_menu_gray;
    public static final int geofence_text_show = R.color.geofence_text_show;
    public static final int textColor = R.color.textColor;
    public static final int uispecs_primary_color = R.color.uispecs_primary_color;
    public static final int ty_theme_color_b4 = R.color.ty_theme_color_b4;
    public static final int ty_theme_color_b3_alpha_90 = R.color.ty_theme_color_b3_alpha_90;
    public static final int transparent = R.color.transparent;

    private ColorIds() {
    }
}
