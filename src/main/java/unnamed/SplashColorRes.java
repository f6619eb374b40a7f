package unnamed;

/**
 * Colours of the splash.
 */
public final class SplashColorRes {
    public static final int color_2374CC = R.color.color_2374CC;
    public static final int color_22242C = R.color.color_22242C;
}
