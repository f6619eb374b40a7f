/*
 * Shows each HomeItemUIBean as a row with icon, title and a check mark, and passes row taps by
 * position to an OnItemClickListener. The adapter inflates rows and hands each holder its item;
 * the holder binds the visuals and the click handler, while selection state stays with whoever
 * owns the list.
 */
package com.tuya.smart.activator.ui.body

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

import unnamed.ActivatorIds
import unnamed.ActivatorLayouts
import unnamed.BaseItemAdapter
import unnamed.BaseViewHolder2

class WiserAddSubDeviceAdapter (context: Context, subDeviceList: MutableList<HomeItemUIBean>?, onItemClickListener: OnItemClickListener) :
    BaseItemAdapter<WiserAddSubDeviceAdapter.ViewHolder, HomeItemUIBean>(context, subDeviceList) {

    private var clickListener: OnItemClickListener

    init {
        clickListener = onItemClickListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is asserted non-null here, so binding needs a non-null list.
        holder.bindData(items!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(ActivatorLayouts.wiser_add_sub_device_item, parent, false)
        return ViewHolder(context, itemView, clickListener)
    }

    /**
     * Receives the position captured when the row was last bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(ctx: Context, itemView: View, itemClickListener: OnItemClickListener) : BaseViewHolder2(itemView) {
        private val context: Context
        private val tvDevName: TextView
        var ivDevIcon: SimpleDraweeView
        private val ivSelect: ImageView
        private val clickListener: OnItemClickListener
        private val clItem: RelativeLayout




        /**
         * A new click listener is set on every bind, capturing that bind's position; a full rebind
         * such as notifyDataSetChanged keeps the reported index current.
         */
        fun bindData(bean: HomeItemUIBean, position: Int) {
            clItem.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                clickListener.onItemClick(position)
            }
            // Without an icon URL the local placeholder drawable is shown instead of loading an
            // image.
            if (bean.iconUrl != null) {
                ivDevIcon.setImageURI(bean.iconUrl)
            } else {
                ivDevIcon.setImageResource(R.drawable.wiser_hue_placeholder_img)
            }
            tvDevName.text = bean.title
            // The check mark shows only when tag is a Boolean; null or any other tag type hides
            // it, and INVISIBLE keeps its space so the row layout does not shift.
            if (bean.tag == null) {
                ivSelect.visibility = View.INVISIBLE
            } else {
                if (bean.tag is Boolean) {
                    ivSelect.visibility = View.VISIBLE
                } else {
                    ivSelect.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Every view is looked up once from the inflated row layout, so those ids must exist in
         * it.
         */
        init {
            context = ctx
            tvDevName = itemView.findViewById(ActivatorIds.tv_dev_name)
            ivDevIcon = itemView.findViewById(ActivatorIds.iv_dev_icon)
            ivSelect = itemView.findViewById(ActivatorIds.iv_select)
            clickListener = itemClickListener
            clItem = itemView.findViewById(ActivatorIds.cl_item)

        }
    }
}
