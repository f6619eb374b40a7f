package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.ui.bean.IgnoreDeviceBean

/** The bypass dialog's list: one row a device by name; a device unknown here shows an empty row. */
class IgnoreDeviceDialogAdapter(private val data: MutableList<IgnoreDeviceBean?>) :
    RecyclerView.Adapter<IgnoreDeviceDialogAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_name)
    }

    fun setData(list: List<IgnoreDeviceBean?>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.armed_item_ignore_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = data[position]?.deviceName ?: ""
    }

    override fun getItemCount() = data.size
}
