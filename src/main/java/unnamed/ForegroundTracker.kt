/*
 * Tracks whether any activity of the app is currently started and keeps a short history of
 * recently started activities. It only works after being registered as lifecycle callbacks on the
 * Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Holds eight entries, newest first, each made of start time in millis, class name and hash
     * code; unused slots stay empty strings.
     */
    var recentActivities: Array<String> = Array(8) { "" }
        internal set

    var foreground: Boolean = false
        internal set
    private var activityCount = 0
    private var changingConfigurations = false
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (++activityCount == 1 && !changingConfigurations) {
            foreground = true
        }
        val history = Array(8) { "" }
        history[0] =
            System.currentTimeMillis().toString() + " " + activity.javaClass.name + "@" + activity.hashCode()
        // Shifts the previous seven entries down one place and drops the oldest. A fresh array is
        // assigned, so a caller holding the old array sees no change.
        System.arraycopy(recentActivities, 0, history, 1, 7)
        recentActivities = history
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // This flag is read at the next start, so a rotation that stops and restarts the only
        // activity does not flip foreground to false and back.
        changingConfigurations = activity.isChangingConfigurations
        if (--activityCount == 0 && !changingConfigurations) {
            foreground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object
}
