package unnamed

import android.content.Context
import android.view.View

/** Whether the guide anchored on a view (by its tag, else its id) was shown already. */
object GuideRecorder {
    private fun key(view: View) = "guide_shown_" + (view.tag ?: view.id)

    fun isShown(context: Context, view: View): Boolean = KeyValueStore.getBoolean(key(view))

    fun markShown(view: View) = KeyValueStore.putBoolean(key(view), true)
}
