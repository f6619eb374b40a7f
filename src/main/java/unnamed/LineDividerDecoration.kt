/*
 * Draws a themed line of ty_common_line_dip height under each visible RecyclerView row except the
 * adapter's last item. The line starts at the row's tv_option left edge and ends at the parent's
 * end padding.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val divider = ColorDrawable(ContextCompat.getColor(context, ColorIds.ty_theme_color_b2_n7))
        private val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.ty_common_line_dip)

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter ?: return
            // -1 marks "not yet read". The left edge is taken once from the first drawn row's
            // tv_option and reused for every line.
            var left = -1
            for (child in ViewGroupUtils.children(parent)) {
                val position = parent.getChildAdapterPosition(child)
                // With 5 items, rows at positions 0 to 3 get a line and position 4 does not.
                // Children with NO_POSITION are skipped too.
                val shouldDrawLine = position != RecyclerView.NO_POSITION && position != adapter.itemCount - 1
                if (!shouldDrawLine) {
                    continue // skip the last item and any child without an adapter position
                }
                if (left == -1) {
                    left = child.findViewById<View>(R.id.tv_option).left
                }
                val bottom = child.bottom
                val right = parent.width - parent.paddingEnd
                // The line occupies the dividerHeight pixels just below the child's bottom edge.
                divider.bounds = Rect(left, bottom, right, bottom + dividerHeight)
                divider.draw(canvas)
            }
        }
    }
