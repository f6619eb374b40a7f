/*
 * Shows scanned devices in a RecyclerView list adapter, where ScanDeviceDiffCallback decides which
 * rows changed when a new list is submitted. Every row uses the same layout and a
 * ScanDeviceViewHolder2.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean

class ScanDeviceAdapter2(
    val context: Context
) : ListAdapter<TyActivatorScanDeviceBean, RecyclerView.ViewHolder>(ScanDeviceDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(LayoutResources.activator_item_find_blue, parent, false)
        return ScanDeviceViewHolder2(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ScanDeviceViewHolder2.
        val item = getItem(position)
        (holder as ScanDeviceViewHolder2).bind(item)
    }

}
