/*
 * Shows up to maxNum image URIs from data as tiles, followed by one add tile while there is room,
 * and passes taps to a single OnItemClickListener. Item count and view types are worked out from
 * data.size and maxNum on every call. The adapter never changes data itself, so whoever edits the
 * list must also notify the adapter.
 */
package com.tuya.security.vas.maintenance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.LayoutResources3
import unnamed.ViewIds

internal class MaintenanceImageAdapter constructor(var context: Context, var data: MutableList<String>, private var maxNum: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * With maxNum 3, two images give 3 items (two plus the add tile), and three images give 3
     * items with no add tile. Five images also give 3 items, so extra entries are not shown.
     */
    override fun getItemCount(): Int {
        if (data.size < maxNum) {
            return data.size + 1
        }

        return maxNum
    }

    /**
     * The add tile exists only below the limit, and then it sits at index data.size, the last
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data.size >= maxNum) {
            VIEW_TYPE_ITEM
        } else if (position == data.size) {
            VIEW_TYPE_ADD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                val sImage = data[position]
                // The lambda captures the position as it was when bound. It reports that position
                // through onImageClick when the close icon, not the image, is tapped.
                holder.closeButton.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    onItemClickListener?.onImageClick(position)
                }
                // This String overload of the Fresco view parses the entry as a URI.
                holder.image.setImageURI(sImage)
            }

            is AddImageViewHolder -> {
                holder.contentLayout.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    onItemClickListener?.onAddClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val layoutView = LayoutInflater.from(context)
                        .inflate(LayoutResources3.vas_maintenance_item_image, parent, false)
                ImageViewHolder(layoutView)
            }

            VIEW_TYPE_ADD -> {
                val layoutView = LayoutInflater.from(context)
                        .inflate(LayoutResources3.vas_maintenance_item_add_image, parent, false)
                AddImageViewHolder(layoutView)
            }

            else -> {

                // Unknown view types fall back to the add tile layout.
                val layoutView = LayoutInflater.from(context)
                        .inflate(LayoutResources3.vas_maintenance_item_add_image, parent, false)
                AddImageViewHolder(layoutView)
            }
        }
    }

    class ImageViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(ViewIds.iv_image)
        val closeButton: ImageView = itemView.findViewById(ViewIds.iv_close)
    }

    class AddImageViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: LinearLayout = itemView.findViewById(ViewIds.ll_content)
    }

    /**
     * Only one listener is held, and each call replaces the previous one. Until one is set, taps
     * reach only the tracker.
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.onItemClickListener = clickListener
    }

    interface OnItemClickListener {
        fun onAddClick()
        fun onImageClick(position: Int)
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_ADD = 1
    }
}
