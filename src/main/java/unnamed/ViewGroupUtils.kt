package unnamed

import android.view.View
import android.view.ViewGroup

/** The child views of a view group, in drawing order. */
object ViewGroupUtils {

    @JvmStatic
    fun children(parent: ViewGroup): List<View> = (0 until parent.childCount).map { parent.getChildAt(it) }
}
