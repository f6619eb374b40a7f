/*
 * Draws one shared header view above every list item the predicate selects. getItemOffsets
 * measures the header at the list width and reserves its height as top space for those items.
 * onDraw then lays the header out once and, for each selected child, translates the canvas so the
 * header is painted into that gap.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderItemDecoration(
    private val header: View,
    private val shouldShowHeader: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /** Uses position of the list to get offset. The parent is current parent of this decoration */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Unlike onDraw, this position reaches shouldShowHeader without a NO_POSITION check, so
        // the predicate may receive -1.
        val position = parent.getChildAdapterPosition(view)
        if (shouldShowHeader(position)) {
            header.measure(
                View.MeasureSpec.makeMeasureSpec(
                    parent.measuredWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            outRect.top = header.measuredHeight
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        // Relies on the height measured in getItemOffsets; measuredHeight stays 0 until the header
        // has been measured.
        header.layout(parent.left, 0, parent.right, header.measuredHeight)
        ChildViewIterable.getChildren(parent).forEach {
            //getChildAdapterPosition may return RecyclerView#NO_POSITION (-1)
            val position = parent.getChildAdapterPosition(it)
            if (position != -1 && shouldShowHeader(position)) {
                c.save()
                // Uses the child's current y, which includes its translation, so the header
                // follows item animations; save and restore keep each translation out of the next
                // one.
                c.translate(0f, it.y - header.measuredHeight)
                header.draw(c)
                c.restore()
            }
        }
    }
}
