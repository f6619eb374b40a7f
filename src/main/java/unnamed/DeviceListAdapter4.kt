/*
 * Lists device names in a RecyclerView, with an optional footer view after the last device. Once
 * addFootView is called, the item count grows by one, and the position equal to devices.size
 * reports the footer type. onCreateViewHolder wraps that same footer view in a holder, and every
 * other position gets an inflated name row. Tapping a name row records the click with the tracker
 * and passes its DeviceBean to dataCallback.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.sdk.bean.DeviceBean

internal class DeviceListAdapter4(
    private val context: Context,
    private val devices: List<DeviceBean>,
    val dataCallback: (DeviceBean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemViewType = 0x001
    private val footViewType = 0x002

    private var footView: View? = null

    fun addFootView(footView: View) {
        this.footView = footView
        // A full refresh is needed because both the item count and the last position's type
        // change.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (footView != null) {
            devices.size + 1
        } else {
            devices.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (footView != null && position == devices.size) {
            footViewType
        } else {
            itemViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows match no branch, so binding leaves the supplied footer view untouched.
        when (holder.let { getItemViewType(/* position = */ position) }) {
            itemViewType -> {
                val device = devices[position]
                (holder as NameViewHolder).nameView.text = device.name ?: "Device Name"
                holder.itemView.setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    dataCallback(device)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footViewType && footView != null) {
            FootViewHolder(itemView = footView!!)
        } else NameViewHolder(
            LayoutInflater.from(context)
                .inflate(LayoutResourceIds.panel_item_election_gateway, parent, false)
        )
    }
}
