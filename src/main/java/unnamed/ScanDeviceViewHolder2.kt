/*
 * Holds one scanned-device row, looking up its icon and name views once at creation and filling
 * them for each device in bind.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.widget.TYSimpleDraweeView

class ScanDeviceViewHolder2(val item: View) : RecyclerView.ViewHolder(item) {
    val iconView = item.findViewById<TYSimpleDraweeView>(ActivatorIds.img_icon)
    val nameView = item.findViewById<TextView>(ActivatorIds.tv_name)

    /**
     * Both views are overwritten on every call, so a recycled row never shows the previous
     * device's data.
     */
    fun bind(deviceBean: TyActivatorScanDeviceBean) {
        nameView.text = deviceBean.name
        iconView.setImageURI(deviceBean.icon)
    }
}
