package unnamed;

import android.app.Activity;

/**
 * The page that a log-in or onboarding flow last reported, and the open screens (both kept in
 * AppState). The log-in entry screens start a new flow by clearing the page.
 */
public final class ActivityMonitor {
    public static void init() {
        AppState.recordPage(null);
    }

    public static void reset() {
        AppState.recordPage(null);
    }

    /** Keeps a screen among the app's open screens. */
    public static void register(Activity activity) {
        AppState.onActivityCreated(activity);
    }

    /** Closes the app's open screens (log-out). */
    public static void finishResources() {
        AppState.clear();
    }

    /** Closes the app's open screens before a restart (language change). */
    public static void finishAllActivities() {
        AppState.clear();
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
