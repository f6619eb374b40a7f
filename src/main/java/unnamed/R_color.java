package unnamed;

/** Colour ids of the log-in screens, from the generated R. */
public final class R_color {
    public static final int white = R.color.white;
    public static final int themed_primary_btn_text_color = R.color.themed_primary_btn_text_color;
}
