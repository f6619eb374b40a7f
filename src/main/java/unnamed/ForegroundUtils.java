/*
 * Reports whether the app is in the foreground and, when it is not, tries to move one of its tasks
 * back to the front.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.device.utils.TuyaActivityLifecycleCallback;

import java.util.List;

public class ForegroundUtils {

    public static boolean isAppForeground(final Context context) {
        // The application context is cast to Application to reach the lifecycle callback singleton
        // that tracks foreground state, so the context must belong to an Application.
        return TuyaActivityLifecycleCallback.getInstance((Application) context.getApplicationContext()).isForeground();
    }

    public static void bringAppToFront(final Context context) {
        // The early return leaves a foreground app alone, so no task switch happens.
        if (isAppForeground(context)) {
            return;
        }
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> info;

        // Only up to 100 running tasks are scanned, and getRunningTasks needs the task-listing
        // permission.
        info = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo info2 : info) {
            // The first task whose top activity belongs to this package is moved to the front with
            // no flags, and the loop stops there; if none matches, nothing happens.
            if (info2.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(info2.id, 0);
                return;
            }
        }
    }
}
