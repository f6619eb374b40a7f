/*
 * Lists help categories, each row showing an icon loaded from a URI and a name. Row taps go to one
 * optional listener as the row's position. Rows come from the list given at construction, so the
 * item count is always that list's size.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

class DeviceHelpAdapter(private val mDataSource: List<CategoryLevelThirdBean>) : RecyclerView.Adapter<DeviceHelpAdapter.HelpViewHolder>() {

    /**
     * Null means taps are only tracked. Setting a new listener replaces the old one.
     */
    private var itemClickListener: ((Int) -> Unit)? = null
    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        itemClickListener = listener
    }

    class HelpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = mDataSource.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.config_item_device_config_help, parent, false)
        return HelpViewHolder(v)
    }

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val info = mDataSource[position]
        holder.itemView.apply {
            findViewById<SimpleDraweeView>(R.id.ivIcon).setImageURI(info.icon)
            findViewById<TextView>(R.id.tvName).text = info.name
            // Tracks the click first, then reports the position captured when this row was bound.
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                itemClickListener?.invoke(position)
            }
        }
    }
}
