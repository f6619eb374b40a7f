/*
 * Keeps the first child of a ViewGroup positioned with its leftover vertical space split 0.4 to 1
 * above and below. It does this by resetting the child's top margin before each draw.
 */
package unnamed

import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * 功能描述：监听布局变化，设置布局第一个子元素的上外边距
 */
class ChildTopMarginAdjuster : ViewTreeObserver.OnPreDrawListener {

    private val viewGroup: ViewGroup

    constructor(viewGroup: ViewGroup) {
        this.viewGroup = viewGroup
    }

    override fun onPreDraw(): Boolean {
        if (viewGroup.childCount < 1) {
            return true
        }
        val parentHeight = viewGroup.getHeight()

        val child = viewGroup.getChildAt(0)
        // If the child is taller than the parent, this value is negative, and so is the margin.
        val value = parentHeight - child.getHeight()
        val params = child.layoutParams as ViewGroup.MarginLayoutParams

        // 剩余高度按 0.4 : 1 分配到子元素的上方和下方
        val margin = (value * 0.4 / (1 + 0.4)).toInt()

        if (params.topMargin != margin) {
            params.topMargin = margin
            child.layoutParams = params
            // 边距有变化时取消本次绘制，等待重新布局
            return false
        }
        return true
    }

}
