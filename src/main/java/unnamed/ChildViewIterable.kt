package unnamed

import android.view.View
import android.view.ViewGroup

/** The child views of a view group, in drawing order. */
object ChildViewIterable {
    @JvmStatic
    fun getChildren(parent: ViewGroup): List<View> = (0 until parent.childCount).map { parent.getChildAt(it) }
}
