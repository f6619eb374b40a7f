package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first (SmartApplication records every activity through its
 * lifecycle callbacks), and the last page a flow recorded.
 */
public class AppState {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Activity current;
    private static String lastPage;

    public static synchronized void onActivityCreated(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
        current = activity;
    }

    public static synchronized void onActivityResumed(Activity activity) {
        current = activity;
    }

    public static synchronized void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
        if (current == activity) {
            current = ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
        }
    }

    /** The screen in front (the last one resumed), or null when none is open. */
    public static synchronized Activity getCurrentActivity() {
        return current;
    }

    public static Activity getCurrent() {
        return getCurrentActivity();
    }

    /** The newest open screen. */
    public static synchronized Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /** The newest open screen of the class with this name, or null. */
    public static synchronized Activity findActivity(String className) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (ACTIVITIES.get(i).getClass().getName().equals(className)) {
                return ACTIVITIES.get(i);
            }
        }
        return null;
    }

    public static Activity findActivityByName(String className) {
        return findActivity(className);
    }

    /** Finishes every open screen (e.g. on log-out) and forgets them. */
    public static synchronized void clear() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
        current = null;
    }

    public static synchronized void recordPage(String page) {
        lastPage = page;
    }
}
