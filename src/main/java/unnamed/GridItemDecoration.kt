/*
 * Sets spacing around each item of a RecyclerView that uses a GridLayoutManager. In a vertical
 * grid, the first span group gets top spacing only when includeTopMargin is set, and every item
 * gets bottom spacing. The horizontal spacing is split across spans so that the outer edges and
 * the inner gaps come out about equal. A horizontal grid uses the same scheme with the axes
 * swapped, but its first column always gets left spacing.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val verticalSpacing: Float, private val horizontalSpacing: Float, private val includeTopMargin: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            val isFirstRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0
            // 如果视图在第一行并且我们需要考虑顶部的margin，那么就设置顶部的间距
            if (isFirstRow && includeTopMargin) {
                outRect.top = verticalSpacing.toInt()
            }
            // 统一底部间距
            outRect.bottom = verticalSpacing.toInt()
            // An item spanning the whole row gets the full spacing on both sides.
            if (layoutParams.spanSize == spanCount) {
                outRect.left = horizontalSpacing.toInt()
                outRect.right = horizontalSpacing.toInt()
            } else {
                // Example with 3 spans and spacing 30: the left/right insets for span indexes 0, 1
                // and 2 are 30/10, 20/20 and 10/30. Each inner gap is then 10+20=30, the same as
                // the edges. toInt truncates fractions.
                outRect.left = ((spanCount - spanIndex) / spanCount.toFloat() * horizontalSpacing).toInt()
                outRect.right = (horizontalSpacing * (spanCount + 1) / spanCount.toFloat() - outRect.left).toInt()
            }
        } else {
            val isFirstRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0
            // Unlike the vertical case, this leading margin ignores includeTopMargin.
            if (isFirstRow) {
                outRect.left = horizontalSpacing.toInt()
            }
            outRect.right = horizontalSpacing.toInt()
            if (layoutParams.spanSize == spanCount) {
                outRect.top = verticalSpacing.toInt()
                outRect.bottom = verticalSpacing.toInt()
            } else {
                // Same split as the vertical case, applied to top and bottom.
                outRect.top = ((spanCount - spanIndex) / spanCount.toFloat() * verticalSpacing).toInt()
                outRect.bottom = (verticalSpacing * (spanCount + 1) / spanCount.toFloat() - outRect.top).toInt()
            }
        }
    }
}
