/*
 * Sets the spacing around each item of a RecyclerView that uses a GridLayoutManager, using the
 * item's span index and row group from the span size lookup. In vertical layouts the first row
 * gets a top inset chosen by topMargin, every item gets a bottom inset, and left and right insets
 * are split across the columns. Horizontal layouts do the same with the axes swapped.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val homeTop: Float,
    private val topBottom: Float,
    private val leftRight: Float,
    private val topMargin: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Any other layout manager, or child params, makes these casts throw ClassCastException.
        val layoutManager = parent.getLayoutManager() as GridLayoutManager
        val layoutParams = view.getLayoutParams() as GridLayoutManager.LayoutParams
        val adapterPosition = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        //当前item占的列索引
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
        //上下滚动的
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Only items in the first span group get a top inset: topBottom when topMargin is
            // true, homeTop otherwise.
            if (layoutManager.spanSizeLookup
                    .getSpanGroupIndex(adapterPosition, spanCount) == 0 && topMargin
            ) {
                outRect.top = topBottom.toInt()
            }
            if (layoutManager.spanSizeLookup
                    .getSpanGroupIndex(adapterPosition, spanCount) == 0 && !topMargin
            ) {
                outRect.top = homeTop.toInt()
            }
            outRect.bottom = topBottom.toInt()
            //如果是占满行的，就左右都是相同的距离
            if (layoutParams.spanSize == spanCount) {
                outRect.left = leftRight.toInt()
                outRect.right = leftRight.toInt()
            } else {
                // Splits the gaps so that each edge and each gap between columns equals leftRight.
                // With spanCount 3 and leftRight 30, the left/right insets for span indexes 0, 1
                // and 2 are 30/10, 20/20 and 10/30. Each gap is then 10+20=30. toInt truncates
                // fractions.
                outRect.left =
                    ((spanCount - spanIndex) / spanCount.toFloat() * leftRight).toInt()
                outRect.right =
                    (leftRight * (spanCount + 1) / spanCount.toFloat() - outRect.left).toInt()
            }
        } else {
            // In horizontal layouts only the first span group gets a left inset.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                outRect.left = leftRight.toInt()
            }
            outRect.right = leftRight.toInt()
            //如果是占满列的，就上下都是相同的距离
            if (layoutParams.spanSize == spanCount) {
                outRect.top = topBottom.toInt()
                outRect.bottom = topBottom.toInt()
            } else {
                // Uses the same split as the vertical case, applied along the vertical axis with
                // topBottom.
                outRect.top =
                    ((spanCount - spanIndex) / spanCount.toFloat() * topBottom).toInt()
                outRect.bottom =
                    (topBottom * (spanCount + 1) / spanCount.toFloat() - outRect.top).toInt()
            }
        }
    }
}
