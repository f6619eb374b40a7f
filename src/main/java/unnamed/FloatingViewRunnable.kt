/*
 * Shows or hides a FloatingPanelView with a 100 ms fade, and does nothing when the panel is
 * already in the requested state.
 */
package unnamed

import android.widget.RelativeLayout

class FloatingViewRunnable : Runnable {

    private val view: FloatingPanelView
    private val visible: Boolean

    constructor(view: FloatingPanelView, visible: Boolean) {
        this.view = view
        this.visible = visible
    }

    override fun run() {
        if (view.isPanelVisible != visible) {
            view.isPanelVisible = visible
            var alpha = 0.0f
            if (visible) {
                alpha = 1.0f
                // Before fading in, the panel is placed so that its bottom-right corner sits at
                // the position minus the safe distances; positionX 500, mSafeDisX 20 and width 100
                // give leftMargin 380.
                val x = view.positionX - view.mSafeDisX - view.width
                val y = view.positionY - view.mSafeDisY - view.height
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = x.toInt()
                layoutParams.topMargin = y.toInt()
                view.layoutParams = layoutParams
            }
            view.clearAnimation()
            view.animate().alpha(alpha).setDuration(100L).start()
        }
    }
}
