package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * Rows of the device OTA list: name, versions and description of each device, and its update
 * button (onUpgrade). A tap on the row hands the device id to the device-click listener.
 */
class ItemAdapter2(private val onUpgrade: (UpgradeDevUIBean) -> Unit) :
    ListAdapter<UpgradeDevUIBean, ItemAdapter2.Holder>(DIFF) {

    private var onDeviceClick: ((String) -> Unit)? = null

    fun setOnDeviceClick(listener: (String) -> Unit) {
        onDeviceClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ota_item_upgrade_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.devName
        holder.version.text = item.otaVersionInfo
        holder.desc.text = item.upgradeDesc
        holder.desc.visibility = if (item.upgradeDesc.isEmpty()) View.GONE else View.VISIBLE
        holder.upgrade.alpha = if (item.canUpgrade) 1f else 0.4f
        holder.upgrade.setOnClickListener { onUpgrade(item) }
        holder.itemView.setOnClickListener { onDeviceClick?.invoke(item.devId) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.ota_tv_dev_name)
        val version: TextView = view.findViewById(R.id.ota_tv_version)
        val desc: TextView = view.findViewById(R.id.ota_tv_desc)
        val upgrade: TextView = view.findViewById(R.id.ota_btn_upgrade)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UpgradeDevUIBean>() {
            override fun areItemsTheSame(oldItem: UpgradeDevUIBean, newItem: UpgradeDevUIBean) = oldItem.devId == newItem.devId

            override fun areContentsTheSame(oldItem: UpgradeDevUIBean, newItem: UpgradeDevUIBean) = oldItem == newItem
        }
    }
}
