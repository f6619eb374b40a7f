/*
 * RecyclerView adapter that shows one row per device with an offline label, an icon, the name and
 * a low-battery indicator, and passes taps to the supplied callback. It keeps the caller's mutable
 * list by reference, so the caller must notify the adapter after changing it.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.R
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import kotlinx.android.synthetic.main.armed_item_favorite_device.view.*

class DeviceListAdapter2 constructor(val devices: MutableList<SecurityDeviceUiBean>, private val onItemClick: (SecurityDeviceUiBean) -> Unit) : RecyclerView.Adapter<DeviceListAdapter2.DeviceViewHolder>() {

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.itemView.apply {
            val device = devices[position]
            tv_device_offline.visibility = if (device.device.isOnline) View.GONE else View.VISIBLE

            // An empty or null URL falls back to the bundled default icon.
            if (TextUtils.isEmpty(device.device.iconUrl)) {
                sdv_icon.setActualImageResource(R.drawable.armed_dev_default_icon)
            } else {
                sdv_icon.setImageURI(device.device.iconUrl)
            }

            tv_device_name.text = device.device.name
            iv_indicator.visibility = if (DeviceBatteryUtils.isLowBattery(device.device)) View.VISIBLE else View.GONE

            // The click listener is replaced on every bind. It reads adapterPosition at click time
            // instead of the bound position, so it resolves to the current item after moves.
            // Clicks on a row being removed (NO_POSITION) are ignored.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick(devices[holder.adapterPosition])
                    }
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceViewHolder.inflate2(parent)

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches the row itself.
             */
            fun inflate2(parent: ViewGroup) = DeviceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.armed_item_favorite_device, parent, false)
            )
        }
    }
}
