/*
 * Shows a list of MJPEG frame items, each loaded from a local file into a drawee image. Tapping an
 * image calls selectItem, which clears every flag, flags the tapped bean and tells the listener.
 * It then posts "deSelected" and "selected" payloads, so the partial bind animates card scale and
 * overlay alpha instead of rebinding. The full bind in ItemViewHolder sets the same scale and
 * alpha without animation, so a recycled view always matches its bean's flag.
 */
package com.tuya.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File
import unnamed.CameraIdRes
import unnamed.CameraLayoutRes

class CameraMJEPGItemAdapter(
    private val mContext: Context
) :
    RecyclerView.Adapter<CameraMJEPGItemAdapter.ItemViewHolder>() {

    /**
     * Positions in this list must match each bean's index, because selectItem notifies the adapter
     * by index rather than by searching the list.
     */
    val items = ArrayList<MJPEGInfoItemBean>()
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        // Returns the first flagged bean, or null when the list is empty or nothing is flagged.
        return items.firstOrNull { it.isSelected }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val curItem = items[position]
        holder.bind(curItem)
        // The click listener sits on the image view only, not the whole row, and captures the bean
        // bound at this position.
        holder.itemView
            .findViewById<SimpleDraweeView>(CameraIdRes.iv_item_image)
            .setOnClickListener {
                selectItem(curItem)
            }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, as on a full refresh, the base call falls through to the two-argument
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Partial rebind: only animate the selection state change
        when (payloads[0]) {
            "selected" -> {
                holder.itemView.findViewById<CardView>(CameraIdRes.cl_content).apply {
                    // The pivot sits at bottom centre, so the card grows upward and sideways while
                    // its bottom edge stays put: a 100x120 card becomes 114x136.8.
                    this.pivotY = this.height.toFloat()
                    this.pivotX = this.width.toFloat() / 2
                    animate().setDuration(200)
                        .scaleY(1.14f)
                        .scaleX(1.14f)
                        .start()
                }
                holder.itemView.findViewById<View>(CameraIdRes.view_selected)
                    .animate().setDuration(200)
                    .alpha(1f)
                    .start()
            }
            "deSelected" -> {
                holder.itemView.findViewById<CardView>(CameraIdRes.cl_content).apply {
                    this.pivotY = this.height.toFloat()
                    this.pivotX = this.width.toFloat() / 2
                    animate().setDuration(200)
                        .scaleY(1f)
                        .scaleX(1f)
                }
                holder.itemView.findViewById<View>(CameraIdRes.view_selected)
                    .animate().setDuration(200)
                    .alpha(0f)
                    .start()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflateView =
            LayoutInflater.from(mContext).inflate(CameraLayoutRes.camera_mjepg_item_view, parent, false)
        return ItemViewHolder(inflateView)
    }

    fun selectItem(curItem: MJPEGInfoItemBean?) {
        // Tapping the already selected item does nothing, so the listener is not fired a second
        // time.
        if (curItem?.isSelected == true) {
            return
        }
        // The old selection is captured before the flags are cleared so that it can be animated
        // back.
        val preItem = items.firstOrNull { it.isSelected }
        items.forEach {
            it.isSelected = false
        }
        // Nothing is notified when no item was selected before.
        preItem?.let {
            notifyItemChanged(preItem.index, "deSelected")
        }
        // Passing null only clears the selection and animates the old item back; the listener is
        // not called.
        if (curItem != null) {
            curItem.isSelected = true
            notifyItemChanged(curItem.index, "selected")
            onItemClickListener?.onItemClick(curItem)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setItems(newItems: List<MJPEGInfoItemBean>?) {
        // Null keeps the current items, while an empty list clears them.
        if (newItems == null) {
            return
        }
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: MJPEGInfoItemBean) {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(File(item.filePath)))
                .build()
            itemView.findViewById<SimpleDraweeView>(CameraIdRes.iv_item_image)
                .apply {
                    this.controller = controller
                    this.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                }

            // The final state is set directly, because a full bind must not depend on an animation
            // having run.
            itemView.findViewById<View>(CameraIdRes.view_selected).alpha = if (item.isSelected) 1f else 0f

            itemView.findViewById<CardView>(CameraIdRes.cl_content).apply {
                // Width and height are zero before the first layout, so on a fresh view this pivot
                // lands at the top-left corner.
                this.pivotY = this.height.toFloat()
                this.pivotX = this.width.toFloat() / 2
                if (item.isSelected) {
                    this.scaleX = 1.14f
                    this.scaleY = 1.14f
                } else {
                    this.scaleX = 1f
                    this.scaleY = 1f
                }
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(item: MJPEGInfoItemBean)
    }
}
