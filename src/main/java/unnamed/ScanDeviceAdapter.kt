/*
 * RecyclerView list adapter for scanned activator devices. ListAdapter diffs submitted lists with
 * ScanDeviceDiffCallback, each row is inflated from one layout into a ScanDeviceViewHolder, and
 * binding hands the bean at that position to its holder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean

class ScanDeviceAdapter(private val context: Context) : ListAdapter<TyActivatorScanDeviceBean, RecyclerView.ViewHolder>(ScanDeviceDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deviceBean: TyActivatorScanDeviceBean = getItem(position)
        // The cast holds because onCreateViewHolder only creates ScanDeviceViewHolder instances.
        val blueDeviceNodeViewHolder = holder as ScanDeviceViewHolder
        blueDeviceNodeViewHolder.bind(deviceBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ScanDeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.activator_item_find_blue, parent, false))
    }

}
