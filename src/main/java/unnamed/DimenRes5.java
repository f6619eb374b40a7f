package unnamed;

/** Dimensions of the home cards, taken from the generated R. */
public final class DimenRes5 {
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_2 = R.dimen.dp_2;
    public static final int dp_4 = R.dimen.dp_4;
}
