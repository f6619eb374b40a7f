/*
 * Draws a horizontal divider drawable under RecyclerView rows, with its left edge moved right by a
 * fixed start inset. getItemOffsets reserves space under each row equal to the drawable's
 * intrinsic height, except under the last adapter position. onDraw then paints the divider across
 * the bottom strip of each visible child's decorated bounds. Both methods share the same drawable,
 * and onDraw reuses one scratch Rect for every child.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.map.generalmap.R
import kotlin.math.roundToInt

class BottomDividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Can be null if the resource cannot be loaded; both overrides then reserve no space and draw
     * nothing.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.ty_map_search_address_item_divider)
    /**
     * Reused for every child on every frame, so onDraw allocates nothing while drawing.
     */
    private val dividerBounds = Rect()
    private val startInset: Int

    init {
        // Read once in pixels, and added to the left edge in both clip modes of onDraw.
        startInset = context.getResources().getDimensionPixelSize(DimenRes7.dp_28)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val itemCount = adapter?.getItemCount() ?: 0
        val position = parent.getChildAdapterPosition(view)
        // Example with 5 items: positions 0 to 3 get a bottom offset of intrinsicHeight and
        // position 4 gets none. An empty adapter gives no offset to any view.
        if (divider != null && itemCount != 0 && position != itemCount - 1) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    public override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getLayoutManager() == null || divider == null) {
            return
        }
        // Paired with restore below, so the padding clip does not affect later drawing on this
        // canvas.
        canvas.save()

        val left: Int
        val right: Int

        // With clipToPadding the divider stays inside the padded area, and the clip keeps it out
        // of the top and bottom padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + startInset
            right = parent.getWidth() - parent.getPaddingRight()
            canvas.clipRect(
                left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom()
            )
        } else {
            left = startInset
            right = parent.getWidth()
        }

        val childCount = parent.getChildCount()
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Decorated bounds include the offset from getItemOffsets, so the divider fills the
            // bottom intrinsicHeight pixels of that reserved strip.
            parent.getDecoratedBoundsWithMargins(child, dividerBounds)
            // Adds the child's translationY so dividers move with rows while they are animated.
            val bottom = dividerBounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}
