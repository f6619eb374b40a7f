package unnamed;

/** Dimension ids of the map search pages. */
public final class DimenRes7 {
    public static final int dp_28 = R.dimen.dp_28;

    private DimenRes7() {
    }
}
