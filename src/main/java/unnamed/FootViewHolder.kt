package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds a list's footer view, which is bound by whoever added it. */
class FootViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
