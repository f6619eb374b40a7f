package unnamed

import android.app.Activity

/** Keeps the camera pages that are alive between their onCreate and onDestroy. */
object ActivityLifecycleHelper {
    private val alive = mutableListOf<Activity>()

    fun onCreate(activity: Activity) {
        alive.add(activity)
    }

    fun onDestroy(activity: Activity) {
        alive.remove(activity)
    }

    /** Lets go of every page still held. */
    fun release() {
        alive.clear()
    }
}
