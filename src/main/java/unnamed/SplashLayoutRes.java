package unnamed;

/**
 * Layouts of the splash.
 */
public final class SplashLayoutRes {
    public static final int splash_activity_splash = R.layout.splash_activity_splash;
    public static final int sewiser_privacy_layout = R.layout.sewiser_privacy_layout;
}
