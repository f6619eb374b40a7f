/*
 * Shows an editable list of security devices in which each row can be added to or removed from
 * favorites, and favorite rows can be dragged to reorder. The list is kept as all favorites first,
 * then all non-favorites. toggleFavorite moves a row across that boundary and refreshes the whole
 * list. Dragging works only once the caller sets itemTouchHelper, because the sort handle just
 * calls startDrag on it.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.R
import com.tuya.security.armed.bean.SecurityDeviceUiBean

class DeviceEditAdapter(
    val devices: MutableList<SecurityDeviceUiBean>
) : RecyclerView.Adapter<DeviceEditAdapter.DeviceEditViewHolder>() {

    /**
     * While this is null, pressing the sort handle does nothing.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(
        holder: DeviceEditViewHolder,
        position: Int
    ) {
        val dev = devices[position]
        val itemView = holder.itemView
        if (TextUtils.isEmpty(dev.device.iconUrl)) {
            val sdv_icon = itemView.findViewById<SimpleDraweeView>(ArmedViewIds.sdv_icon)
            sdv_icon.setActualImageResource(R.drawable.armed_dev_default_icon)
        } else {
            val sdv_icon = itemView.findViewById<SimpleDraweeView>(ArmedViewIds.sdv_icon)
            sdv_icon.setImageURI(dev.device.iconUrl)
        }
        itemView.findViewById<TextView>(ArmedViewIds.tv_device_name).text =
            dev.device.name
        // Favorites show an untinted delete icon, and the others show an add icon tinted with the
        // theme color.
        itemView.findViewById<ImageView>(ArmedViewIds.iv_action).apply {
            setImageResource(if (dev.isFavorite) R.drawable.armed_ic_delete else R.drawable.armed_ic_add)
            ImageTintUtils.tint(
                this, if (dev.isFavorite) null else
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this.context,
                            ArmedColorResources.ty_theme_color_m3
                        )
                    )
            )
        }
        // Only favorites get the sort handle, so only they can start a drag.
        itemView.findViewById<ImageView>(ArmedViewIds.iv_sort).visibility =
            if (dev.isFavorite) View.VISIBLE else View.GONE

        itemView.findViewById<ImageView>(ArmedViewIds.iv_action).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // adapterPosition is read at click time because rows move after each toggle, so
                // the bound position may be stale. NO_POSITION means the holder has no current
                // place in the data.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    toggleFavorite(
                        holder.adapterPosition,
                        devices[holder.adapterPosition].isFavorite
                    )
                }
            }
        })

        itemView.findViewById<ImageView>(ArmedViewIds.iv_sort).setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(
                    v: View,
                    event: MotionEvent
                ): Boolean {
                    when (event.actionMasked) {
                        // On press, the holder goes to itemTouchHelper.startDrag. Returning false leaves
                        // the touch unconsumed.
                        MotionEvent.ACTION_DOWN -> itemTouchHelper?.startDrag(holder)
                    }
                    return false
                }
            })

        itemView.findViewById<TextView>(ArmedViewIds.tv_device_offline).visibility =
            if (dev.device.isOnline) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceEditViewHolder {
        return DeviceEditViewHolder.create(parent)
    }

    private fun toggleFavorite(currentPosition: Int, currentFavorite: Boolean) {
        val dev = devices[currentPosition]
        // Under the favorites-first order, the first non-favorite index lies after
        // currentPosition, so inserting there does not shift the slot removed next. Example: in
        // [A,B,C,D] with A and B favorite, unfavoriting A inserts at 2, giving [A,B,A,C,D], and
        // removeAt(0) then gives [B,A,C,D]. When every device is a favorite, the row is appended
        // and then removed from its old slot.
        if (currentFavorite) {
            // 如果当前是关注状态
            // 找到第一个非关注的位置
            var index = devices.indexOfFirst {
                !it.isFavorite
            }
            dev.isFavorite = !dev.isFavorite
            if (index == -1) {
                // 没找到非关注的，就是全是关注的
                devices.add(dev)
            } else {
                // 找到非关注的
                devices.add(index, dev)
            }
            devices.removeAt(currentPosition)
        } else {
            // 如果当前是未关注状态
            // 找到最后一个关注状态位置
            var index = devices.indexOfLast {
                it.isFavorite
            } + 1
            // The slot after the last favorite was computed before this flip and lies at or before
            // currentPosition, so removing first keeps it valid. Example: in [A,B,C,D] with A and
            // B favorite, favoriting D gives index 2, removeAt(3) gives [A,B,C], and the add gives
            // [A,B,D,C]. With no favorites the index is 0.
            dev.isFavorite = !dev.isFavorite
            devices.removeAt(currentPosition)
            devices.add(index, dev)
        }
        // A toggle can move several rows, so every row is rebound.
        notifyDataSetChanged()
    }

    class DeviceEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): DeviceEditViewHolder {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(ArmedLayouts.armed_item_favorite_device_edit, parent, false)
                return DeviceEditViewHolder(inflate)
            }
        }
    }
}
