package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.security.bean.DeviceStateBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

/** The gateways of an arming attempt: each one's name (its id when unknown) and whether it failed. */
class DeviceStateAdapter(private val context: Context, private var items: List<DeviceStateBean>) :
    RecyclerView.Adapter<DeviceStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun updateData(items: List<DeviceStateBean>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.homearmed_item_gateway_state, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.armed_gateway_name_tv).text =
            TuyaHomeSdk.getDataInstance().getDeviceBean(item.devId)?.name ?: item.devId
        holder.itemView.findViewById<TextView>(R.id.armed_gateway_state_tv).setText(
            if (item.state == "fail") R.string.hs_arm_fail else R.string.hs_armed_success
        )
    }

    override fun getItemCount() = items.size
}
