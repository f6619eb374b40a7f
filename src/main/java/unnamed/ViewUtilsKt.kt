/*
 * Visibility shortcuts for View: hiding uses GONE, which gives up layout space, while
 * setVisibleOrInvisible keeps that space by using INVISIBLE.
 */
package unnamed

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}
