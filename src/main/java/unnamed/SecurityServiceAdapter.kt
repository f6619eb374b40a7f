/*
 * Shows third-party security service offers in a RecyclerView and passes the tapped item to
 * onItemClick. Each row is inflated from one layout and bound with the item's cover image, name
 * and description. The caller owns the items list and the adapter reads it directly, so any change
 * to the list needs the matching notify call.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.bean.ThirdServiceInfo

import kotlinx.android.synthetic.main.armed_item_security_service.view.*

internal class SecurityServiceAdapter(
    val items: MutableList<ThirdServiceInfo.ThirdEcommodityBean>,
    val onItemClick: (ThirdServiceInfo.ThirdEcommodityBean) -> Unit,
) : RecyclerView.Adapter<SecurityServiceAdapter.SecurityServiceViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SecurityServiceViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            sdv_bg.setImageURI(item.cover)
            tv_title.text = item.ecommodityName
            tv_desc.text = item.coverDesc
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // The position is read at click time, so a row that moved after binding reports
                // the item now at that position. While the row is being removed, NO_POSITION is
                // returned and the click is ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(items[holder.adapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityServiceViewHolder {
        return SecurityServiceViewHolder.Factory.create(parent)
    }

    class SecurityServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object Factory {
            fun create(parent: ViewGroup): SecurityServiceViewHolder {
                return SecurityServiceViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            ArmedLayoutResources.armed_item_security_service,
                            parent,
                            false
                        )
                )
            }
        }
    }

}
