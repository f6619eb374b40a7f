package unnamed;

/**
 * Whether the splash may show a cached ad (app configuration "is_splash_ad_support", on unless
 * switched off).
 */
public class SplashAdChecker {

    public static boolean isAdEnabled() {
        return ConfigStore.getBoolean("is_splash_ad_support", true);
    }
}
