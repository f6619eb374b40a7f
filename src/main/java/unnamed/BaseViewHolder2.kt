package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the list rows of the device-management style lists. */
open class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView)
