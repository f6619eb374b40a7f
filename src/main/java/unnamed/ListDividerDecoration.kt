/*
 * Draws list dividers with a keep-alive drawable and leaves no divider space after the last
 * adapter item.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.push.keep_alive.R

class ListDividerDecoration(
    private val context: Context,
    private val orientation: Int = DividerItemDecoration.VERTICAL
) : DividerItemDecoration(context, orientation) {
    init {
        // If the drawable is not found, the parent's default divider stays in use.
        ContextCompat.getDrawable(context, R.drawable.keep_alive_check_list_divider_item_decoration_h)?.let {
            setDrawable(it)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)

        // With 5 items, position 4 gets an empty rect, and every other position gets the normal
        // divider offset.
        if (parent.adapter != null
                && position == parent.adapter!!.itemCount - 1
        ) {
            outRect.setEmpty()
        } else super.getItemOffsets(outRect, view, parent, state)
    }
}
