package unnamed;

/** Colours of the camera screens, taken from the generated R. */
public final class CameraColorRes {
    public static final int ty_theme_color_b1 = R.color.ty_theme_color_b1;
    public static final int black = R.color.black;
}
