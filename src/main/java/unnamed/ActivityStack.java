/*
 * Keeps a process-wide static list of weak references to activities in push order, so the newest
 * entry is at the end and counts as the top. pushActivity adds an activity only if no entry
 * already refers to it. removeActivity drops every entry that refers to it. finishAll walks from
 * the top down, finishing each live activity with a slide transition, then empties the list. A
 * separate static flag records whether the camera is active and is read only through its getter.
 * The weak references let finished activities be garbage collected even if removeActivity is never
 * called for them.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityStack {
    public static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();
    public static boolean cameraActive = false;

    public static void pushActivity(Activity activity) {

        WeakReference<Activity> activityWeak = new WeakReference<>(activity);
        // exist stays -1 unless an entry already points to this same instance, compared by
        // identity rather than equals, so the same activity is never pushed twice.
        int exist = -1;
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> ref = activityStack.get(i);
            if (ref != null && ref.get() == activity) {
                exist = i;
                break;
            }
        }
        if (exist == -1) {
            activityStack.add(activityWeak);
        }
    }

    public static void removeActivity(Activity activity) {
        if (isStackEmpty()) {
            return;
        }
        ArrayList<WeakReference<Activity>> removeList = new ArrayList<>();

        // Matches are collected first and removed afterwards with removeAll, so the list is not
        // changed while it is being indexed.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityStack.get(i);
            if (ref != null && ref.get() == activity) {
                removeList.add(ref);
            }
        }
        activityStack.removeAll(removeList);
        removeList.clear();
    }

    public static void finishAll() {
        Logger6.d("ActivityUtils", "finishActivity, stack size: " + activityStack.size());
        if (activityStack.size() == 0) {
            return;
        }
        try {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                // Stops early if the list has shrunk to i entries during the loop, because get(i)
                // would then fail; in that case clear() is skipped.
                if (activityStack.size() == i) {
                    return;
                }
                WeakReference<Activity> ref = activityStack.get(i);
                // Entries whose activity was collected or is already finishing are skipped, but
                // they are still removed by the clear below.
                if (ref == null || ref.get() == null || ref.get().isFinishing()) {
                    continue;
                }
                ref.get().finish();
                ref.get().overridePendingTransition(
                        AnimIds.slide_in_left,
                        AnimIds.slide_out_right);
            }
            // Runs only when the loop completes; an exception or the early return leaves the list
            // unchanged.
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishCamera() {
        Logger6.d("ActivityUtils", "finishCamera");
        finishAll();
    }

    /**
     * 返回栈顶activity
     */
    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        } else {
            // The top is the last pushed entry. The result is null when that activity has been
            // collected, even if older entries are still alive.
            return activityStack.get(activityStack.size() - 1).get();
        }
    }

    public static boolean isStackEmpty() {
        return activityStack.isEmpty();
    }

    public static boolean isCameraActive() {
        return ActivityStack.cameraActive;
    }

    public static void setCameraActive(boolean active) {
        ActivityStack.cameraActive = active;
    }
}
