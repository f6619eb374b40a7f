/*
 * Holds a row's name TextView, found once when the holder is created.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class NameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView

    init {
        nameView = itemView.findViewById(ViewResourceIds.tvName)
    }
}
