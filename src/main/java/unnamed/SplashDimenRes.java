package unnamed;

/**
 * Dimensions of the splash.
 */
public final class SplashDimenRes {
    public static final int ts_15 = R.dimen.ts_15;
}
