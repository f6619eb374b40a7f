/*
 * Shows device relation beans as checkable rows and tells a listener whether any row is selected.
 * Binding a row fills in the icon and the name. When a room id is present, it also shows the room
 * name taken from the home SDK data. Tapping a row flips the bean's isSelected flag and mirrors it
 * on the checkbox. Because the selection is stored on the beans, it survives when rows are
 * rebound.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvibex.smart.bean.DeviceRelationBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean

class DeviceRelationAdapter(mList: List<DeviceRelationBean>?) :
    BaseListAdapter2<DeviceRelationBean>(mList) {

    /**
     * Called after each row tap with true while at least one bean in the list is selected.
     */
    var selectionListener: ((Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeanViewHolder<DeviceRelationBean> {
        val binding = DeviceRelationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceRelationViewHolder(binding)
    }

    inner class DeviceRelationViewHolder(val binding: DeviceRelationItemBinding) : BeanViewHolder<DeviceRelationBean>(binding.root) {
        override fun bind(position: Int, bean: DeviceRelationBean) {
            binding.icon.setImageURI(bean.devIcon)
            binding.name.text = bean.devName
            // If no RoomBean is found for the id, roomName is null, but the label is still made
            // visible, with null text.
            if (bean.roomId != null) {
                val roomBean: RoomBean? = TuyaHomeSdk.getDataInstance().getRoomBean(bean.roomId.toLong())
                val roomName = roomBean?.name
                binding.roomName.run {
                    visibility = View.VISIBLE
                    text = roomName
                }
            } else binding.roomName.visibility = View.GONE
            binding.checkBox.isChecked = bean.isSelected
            // The checkbox does not take taps itself, so clicks reach the row listener and the
            // bean stays the only holder of the state.
            binding.checkBox.isClickable = false
            binding.root.setOnClickListener { view ->
                bean.isSelected = !bean.isSelected
                binding.checkBox.isChecked = bean.isSelected
                // Reports whether at least one item in the list is still selected
                selectionListener?.invoke(bean.isSelected || getList()?.find { it.isSelected } != null)
            }
        }
    }

}
