/*
 * Adapts a lambda to OnPreDrawListener; returning false cancels the pending draw.
 */
package unnamed

import android.view.ViewTreeObserver

class PreDrawListener(private val callback: () -> Boolean) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean = callback()
}
