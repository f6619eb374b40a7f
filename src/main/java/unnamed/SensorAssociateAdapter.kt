/*
 * Renders each SensorAssociateStatusBean as a row showing the sensor's icon, name, room and online
 * state, plus a second block for its linked camera when ipcDevice is set. The adapter reads
 * straight from the sensors list it was given, so item count, binding and clicks all see that same
 * list. Tapping the bind-state label hands the row's current bean to onItemClick, and the owner
 * decides what to do with it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.vas.setting.hosting.associate.bean.SensorAssociateStatusBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * Binds the list of sensors that its owner refills in place, each with an optional camera. onItemClick receives the bean for
 * the row whose state label was clicked.
 */
class SensorAssociateAdapter(
    val sensors: MutableList<SensorAssociateStatusBean>,
    val onItemClick: (SensorAssociateStatusBean) -> Unit
) :
    RecyclerView.Adapter<SensorAssociateAdapter.SensorAssociateViewHolder>() {
    /**
     * Every view in the row is set on each bind, including hiding the camera views, because
     * holders are reused and would otherwise keep the previous row's content.
     */
    override fun onBindViewHolder(holder: SensorAssociateViewHolder, position: Int) {
        val sensorAssociateStatusBean = sensors[position]
        holder.itemView.apply {
            findViewById<SimpleDraweeView>(R.id.sdv_icon)
                .setImageURI(sensorAssociateStatusBean.device.iconUrl)
            // The offline label is shown only when the device reports it is not online.
            findViewById<TextView>(R.id.tv_offline).visibility = if (
                sensorAssociateStatusBean.device.isOnline
            ) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_device).text = sensorAssociateStatusBean.device.name
            // The room name comes from the home SDK's lookup by device id; when that lookup
            // returns null, the label is given null instead of throwing.
            findViewById<TextView>(R.id.tv_location).text =
                TuyaHomeSdk.getDataInstance().getDeviceRoomBean(
                    sensorAssociateStatusBean.device.devId
                ).let { it?.name }
            findViewById<TextView>(R.id.tv_state).apply {
                // Bound sensors get the bind string in one theme colour, unbound ones get the
                // not-linked string in another.
                if (sensorAssociateStatusBean.isBind) {
                    text = resources.getString(R.string.family_relation_bind)
                    setTextColor(ContextCompat.getColor(
                        context,
                        R.color.ty_theme_color_b6_n3
                    ))
                } else {
                    text = resources.getString(R.string.not_link)
                    setTextColor(ContextCompat.getColor(context, R.color.ty_theme_color_m2))
                }
                setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    // Reads the position at click time instead of capturing position, so a row
                    // that moved after binding still reports its own bean; NO_POSITION means the
                    // holder has no current adapter position, and the click is ignored.
                    val clickedPosition = holder.adapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        onItemClick(sensors[clickedPosition])
                    }
                }
            }
            // With a camera, its icon, name, room and the divider are shown; without one, all four
            // are hidden.
            if (sensorAssociateStatusBean.ipcDevice != null) {
                findViewById<SimpleDraweeView>(R.id.sdv_icon_ipc).visibility =
                    View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.sdv_icon_ipc).setImageURI(sensorAssociateStatusBean.ipcDevice.iconUrl)
                findViewById<TextView>(R.id.tv_device_ipc).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_device_ipc).text =
                    sensorAssociateStatusBean.ipcDevice.name

                findViewById<TextView>(R.id.tv_location_ipc).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_location_ipc).text =
                    TuyaHomeSdk.getDataInstance().getDeviceRoomBean((sensorAssociateStatusBean.ipcDevice.devId)).let {
                        it?.name
                    }
                findViewById<View>(R.id.view_divider).visibility =
                    View.VISIBLE
            } else {
                findViewById<SimpleDraweeView>(R.id.sdv_icon_ipc).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_device_ipc).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_location_ipc).visibility =
                    View.GONE
                findViewById<View>(R.id.view_divider).visibility =
                    View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorAssociateViewHolder {
        return SensorAssociateViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return sensors.size
    }

    class SensorAssociateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): SensorAssociateViewHolder {
                // Inflates without attaching to parent, since RecyclerView adds the item view
                // itself.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.vas_armed_alarm_item_associate_camera,
                    parent,
                    false
                )
                return SensorAssociateViewHolder(view)
            }
        }
    }
}
