/*
 * Declares an abstract hook that subclasses implement to act on a given Activity.
 */
package unnamed

import android.app.Activity

abstract class ActivityHandler {

    abstract fun handle(activity: Activity)
}
