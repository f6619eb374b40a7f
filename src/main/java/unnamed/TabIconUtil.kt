package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/** Tab icons from a pair of drawables. */
object TabIconUtil {
    /** The selected drawable while the tab is selected, else the normal one. */
    @JvmStatic
    fun createStateDrawable(context: Context, normalRes: Int, selectedRes: Int): Drawable {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_selected), context.getDrawable(selectedRes))
        states.addState(IntArray(0), context.getDrawable(normalRes))
        return states
    }
}
