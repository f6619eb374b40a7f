package unnamed;

/** Dimensions of the home cards, taken from the generated R. */
public final class DimenRes5 {
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_2 = R.dimen.dp_2;
    public static final int dp_4 = R.dimen.dp_4;
    public static final int dp_30 = R.dimen.dp_30;
    public static final int dp_28 = R.dimen.dp_28;
    public static final int dp_8 = R.dimen.dp_8;
    public static final int dp_0 = R.dimen.dp_0;
    public static final int dp_18 = R.dimen.dp_18;
    public static final int dp_6 = R.dimen.dp_6;
}
