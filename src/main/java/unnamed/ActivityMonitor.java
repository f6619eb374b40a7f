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
}
