package unnamed;

/** Dimensions of the scene guide dialog, from the generated R. */
public final class DimenRes {
    public static final int dp_8 = R.dimen.dp_8;
}
