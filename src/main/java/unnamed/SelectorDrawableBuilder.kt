package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/** Builds a state list drawable from a normal, a pressed and a selected drawable. */
class SelectorDrawableBuilder {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var selected: Drawable? = null

    fun setNormal(drawable: Drawable?) = apply { normal = drawable }

    fun setPressed(drawable: Drawable?) = apply { pressed = drawable }

    fun setSelected(drawable: Drawable?) = apply { selected = drawable }

    fun build(): StateListDrawable {
        val list = StateListDrawable()
        pressed?.let { list.addState(intArrayOf(android.R.attr.state_pressed), it) }
        selected?.let { list.addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { list.addState(intArrayOf(), it) }
        return list
    }
}
