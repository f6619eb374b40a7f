package unnamed;

/** Styles of the pairing result pages; values come from R. */
public final class ResStyle {
    private ResStyle() {
    }

    public static final int myFullscreenStyle = R.style.myFullscreenStyle;
}
