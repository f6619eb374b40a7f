/*
 * Shows devices in a RecyclerView as rows with a name, an icon and a check box, and toggles a
 * device's selection when its row is tapped. The selection lives in the checkedDeviceIds set
 * passed in by the caller, so the caller can read that same set to see which device ids were
 * picked. Each tap edits the set and redraws the whole list so the check boxes match it.
 * setDevices swaps the contents of mBeans in place.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.message.R
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

class NoDisturbDeviceAdapter2(
    private val mContext: Context,
    val mBeans: ArrayList<NodisturbDevicesBean.DeviceBean>,
    private  val checkedDeviceIds: MutableSet<String>
) : RecyclerView.Adapter<NoDisturbDeviceAdapter2.DeviceViewHolder>() {

    override fun getItemCount(): Int {
        return mBeans.size
    }

    override fun onBindViewHolder(deviceViewHolder: DeviceViewHolder, position: Int) {
        if (mBeans.isEmpty()) {
            return
        }

        deviceViewHolder.nameView.text = mBeans[position].deviceName

        // A non-empty icon string is loaded through Fresco as a URI with animations playing
        // automatically. Otherwise the bundled default icon is shown.
        if (!TextUtils.isEmpty(mBeans[position].deviceIcon)) {
            val uri: Uri = Uri.parse(mBeans[position].deviceIcon)
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
            deviceViewHolder.iconView.controller = controller

        } else {
            deviceViewHolder.iconView.setActualImageResource(R.drawable.nodisturb_icon_default)
        }

        val devId = mBeans[position].devId
        // The check state is set from the shared set on every bind, because a recycled holder
        // would otherwise keep the state of the row it showed before.
        if (checkedDeviceIds.contains(devId)) {
            deviceViewHolder.checkBox.v(true, false)
        } else {
            deviceViewHolder.checkBox.v(false, false)
        }

        // Tapping a row adds its id to the set or removes it, so a second tap returns the row to
        // its earlier state.
        deviceViewHolder.container.setOnClickListener{
            val devId = mBeans[position].devId
            if (checkedDeviceIds.contains(devId)) {
                checkedDeviceIds.remove(devId)
            } else {
                checkedDeviceIds.add(devId)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutResources2.personal_item_nodisturb_device, parent, false)
        return DeviceViewHolder(view)
    }

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val iconView: SimpleDraweeView
        val container: RelativeLayout
        val checkBox: CheckBoxWithAnim

        init {
            container = itemView.findViewById(IdResources.rl_nodisturb_device)
            checkBox = itemView.findViewById(IdResources.iv_nodisturb_device_check)
            // The check box does not take clicks itself, so a tap on it falls through to the row
            // container's listener.
            checkBox.setClickable(false)
            nameView = itemView.findViewById(IdResources.tv_device_name)
            iconView = itemView.findViewById(IdResources.iv_device_icon)
        }
    }

    fun setDevices(beans: ArrayList<NodisturbDevicesBean.DeviceBean>) {
        // Clearing and refilling keeps the same list object, which callers may also hold because
        // mBeans is public.
        mBeans.clear()
        mBeans.addAll(beans)
        notifyDataSetChanged()
    }

}
