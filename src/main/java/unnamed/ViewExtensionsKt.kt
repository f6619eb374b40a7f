/*
 * View helpers. One switches visibility between gone and visible. The other gives a TextView a
 * layered activated background with a tinted icon as its right-hand drawable.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.push.keep_alive.R

internal fun View.setViewGone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

internal fun TextView.setToggleActivated(activated: Boolean) {
    // Passing false leaves the current drawables unchanged. A missing background drawable skips
    // everything, and a missing icon leaves only the background layer.
    if (activated) {
        ContextCompat.getDrawable(context, R.drawable.keep_alive_item_toggle_activated_bg)?.let { bgDrawable ->
            val bd = LayerDrawableBuilder().add(bgDrawable)
            ContextCompat.getDrawable(context, R.drawable.keep_alive_item_toggle_activated_ic)?.let { icDrawable ->
                val tinted = DrawableUtils.tintDrawable(icDrawable, ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1))
                bd.add(tinted)
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, bd.build(), null)
        }
    }
}
