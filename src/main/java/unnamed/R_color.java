package unnamed;

/** Colour ids of the log-in screens, from the generated R. */
public final class R_color {
    public static final int white = R.color.white;
}
