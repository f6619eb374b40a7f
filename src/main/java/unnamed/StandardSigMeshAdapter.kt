package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean

/**
 * One list of the group device picker: a row a device (its name and room), checked while it is in
 * the group; a tap on a row is handed to the click action.
 */
class StandardSigMeshAdapter(private val context: Context, private val data: ArrayList<GroupDeviceDetailBean>) :
    RecyclerView.Adapter<StandardSigMeshAdapter.Holder>() {

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    private var onItemClick: ((GroupDeviceDetailBean) -> Unit)? = null

    fun setOnItemClick(action: (GroupDeviceDetailBean) -> Unit) {
        onItemClick = action
    }

    fun updateData(list: List<GroupDeviceDetailBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(bean: GroupDeviceDetailBean) {
        data.add(bean)
        notifyItemInserted(data.size - 1)
    }

    fun removeItem(bean: GroupDeviceDetailBean) {
        val index = data.indexOf(bean)
        if (index >= 0) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun getDataList(): List<GroupDeviceDetailBean> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = CheckedTextView(context)
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad, pad, pad)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        val room = bean.belongRoomName
        holder.row.text = if (room.isNullOrEmpty()) bean.deviceBean.name else "${bean.deviceBean.name} · $room"
        holder.row.isChecked = bean.isChecked
        holder.row.alpha = if (bean.isOnline) 1f else 0.5f
        holder.row.setOnClickListener { onItemClick?.invoke(bean) }
    }

    override fun getItemCount(): Int = data.size
}
