package unnamed;

/** Colours the personal centre screens set in code. */
public final class ResColor {
    public static final int transparent = R.color.transparent;

    private ResColor() {
    }
}
