/*
 * Binds a scanned device to a list row, showing its name or the "New Device" fallback, and its
 * icon either from its URL or from a bundled drawable chosen by the device's supported activation
 * modes.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.widget.TYSimpleDraweeView

class ScanDeviceViewHolder(item : View) : RecyclerView.ViewHolder(item) {
    private val item: View = item
    private val iconView = item.findViewById<TYSimpleDraweeView>(ActivatorIds.img_icon)
    private val nameView = item.findViewById<TextView>(ActivatorIds.tv_name)

    fun bind(deviceBean: TyActivatorScanDeviceBean) {
        // TextUtils.isEmpty treats both null and "" as empty, but a whitespace-only name is shown
        // as it is.
        nameView.text = if (TextUtils.isEmpty(deviceBean.name)) "New Device" else deviceBean.name

        val icon = deviceBean.icon
        // A null, empty or whitespace-only icon counts as missing, and a LIGHTNING-capable device
        // then gets config_bitmap while any other gets the default BLE icon.
        if (icon == null || icon.isBlank()) {
            if (deviceBean.supprotActivatorTypeList.contains(TyDeviceActiveModeEnum.LIGHTNING)) {
                iconView.setActualImageResource(R.drawable.config_bitmap)
            } else {
                iconView.setActualImageResource(R.drawable.config_popup_default_ble_icon)
            }
        } else {
            iconView.setImageURI(deviceBean.icon)
        }

    }

}
