package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** A line between a list's rows, drawn with the given drawable, for a list of the given orientation. */
class LineItemDecoration(context: Context, orientation: Int, @DrawableRes line: Int) :
    DividerItemDecoration(context, orientation) {
    init {
        ContextCompat.getDrawable(context, line)?.let { setDrawable(it) }
    }
}
