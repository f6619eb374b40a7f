package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean

/** A scanned device is the same row while its unique id is; the row changes with its name or icon. */
object ScanDeviceDiffCallback : DiffUtil.ItemCallback<TyActivatorScanDeviceBean>() {

    override fun areItemsTheSame(oldItem: TyActivatorScanDeviceBean, newItem: TyActivatorScanDeviceBean): Boolean =
        oldItem.uniqueId == newItem.uniqueId

    override fun areContentsTheSame(oldItem: TyActivatorScanDeviceBean, newItem: TyActivatorScanDeviceBean): Boolean =
        oldItem.name == newItem.name && oldItem.icon == newItem.icon
}
