package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reserves space below, and draws the one shared view in, each position where shouldShowBelow is
 * true: a divider text between two rows.
 */
class CenterHeaderItemDecoration(
    private val header: View,
    private val shouldShowBelow: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (shouldShowBelow(parent.getChildAdapterPosition(view))) {
            header.measure(
                View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            outRect.bottom = header.measuredHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        header.layout(parent.left, 0, parent.right, header.measuredHeight)
        ChildViewIterable.getChildren(parent).forEach {
            val position = parent.getChildAdapterPosition(it)
            if (position != -1 && shouldShowBelow(position)) {
                c.save()
                c.translate(0f, it.y + it.height)
                header.draw(c)
                c.restore()
            }
        }
    }
}
