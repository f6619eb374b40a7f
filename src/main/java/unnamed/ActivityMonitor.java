package unnamed;

/**
 * The page that a log-in or onboarding flow last reported (kept in AppState). The log-in entry
 * screens start a new flow by clearing it.
 */
public final class ActivityMonitor {
    public static void init() {
        AppState.recordPage(null);
    }

    public static void reset() {
        AppState.recordPage(null);
    }

    public static void notifyActivity(String page) {
        AppState.recordPage(page);
    }

    /** A page reports itself when it is created and each time it comes to the front. */
    public static void onActivityCreated(android.app.Activity activity) {
        notifyActivity(activity.getClass().getSimpleName());
    }

    public static void onActivityStarted(android.app.Activity activity) {
        notifyActivity(activity.getClass().getSimpleName());
    }

    /** The page last reported stays the current one until another page reports. */
    public static void onActivityStopped(android.app.Activity activity) {
    }

    public static void onActivityDestroyed(android.app.Activity activity) {
    }
}
