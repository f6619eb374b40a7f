package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over the given items, whose rows are inflated from one layout resource. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context?,
    @JvmField protected val mResource: Int,
    items: List<T>
) : RecyclerView.Adapter<VH>() {
    @JvmField
    protected val mInflater: LayoutInflater = LayoutInflater.from(context)

    @JvmField
    protected val mData: MutableList<T> = items.toMutableList()

    override fun getItemCount(): Int = mData.size
}
