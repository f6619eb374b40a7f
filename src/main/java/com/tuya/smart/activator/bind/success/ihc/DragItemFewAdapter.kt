/*
 * Binds a list of HomeItemUIBean entries to card rows showing an icon, a title, a room name and a
 * checkbox. The adapter inflates one layout per row and hands each holder the shared
 * OnItemClickListener. Each holder looks up its views once in init and fills them in bind. Row
 * taps are reported as positions, and the checked state shown comes only from each bean's tag.
 */
package com.tuya.smart.activator.bind.success.ihc

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.reslut.R
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import unnamed.BaseItemAdapter
import unnamed.BaseViewHolder2
import unnamed.ResId
import unnamed.ResLayout
import unnamed.show

class DragItemFewAdapter(
    context: Context,
    itemEntities: List<HomeItemUIBean>?, private val itemClickListener: OnItemClickListener
) : BaseItemAdapter<DragItemFewAdapter.ItemViewHolder, HomeItemUIBean>(context, itemEntities) {

    /**
     * Replaces all items with [data] and refreshes the list.
     */
    fun replaceItems(data: List<HomeItemUIBean>) {
        (items as MutableList<HomeItemUIBean>?)?.clear()
        (items as MutableList<HomeItemUIBean>?)?.addAll(data)
        // The casts assume items is a mutable list; when items is null nothing is replaced, but
        // the refresh still runs.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // items must be non-null once rows are bound, or the !! throws.
        holder.bind(items!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val layoutView: View =
            inflater.inflate(ResLayout.wiser_homepage_device_management_item_dev_few_na, parent, false)
        return ItemViewHolder(context, layoutView, itemClickListener)
    }

    /**
     * home page item ViewHolder
     */
    class ItemViewHolder(
        private val ctx: Context, itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : BaseViewHolder2(itemView) {
        val nameView: TextView
        var iconView: SimpleDraweeView
        var cardView: CardView
        val roomView: TextView
        var itemLayout: ConstraintLayout
        val checkBox: CheckBoxWithAnim

        /**
         * The click listener captures the position given at bind time, so it reports that index
         * rather than one looked up when the tap happens.
         */
        fun bind(bean: HomeItemUIBean, position: Int) {
            itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    itemClickListener.onItemClick(position)
                }
            })
            // A null iconUrl falls back to the bundled default device icon.
            if (bean.iconUrl != null) {
                iconView.setImageURI(bean.iconUrl)
            } else {
                iconView.setImageResource(R.drawable.device_management_dev_default_icon)
            }
            nameView.text = bean.title
            // When roomBelong is null or empty, INVISIBLE hides the room view but keeps its layout
            // space.
            if (TextUtils.isEmpty(bean.roomBelong)) {
                roomView.visibility = View.INVISIBLE
            } else {
                roomView.show()
                roomView.text = bean.roomBelong
            }
            // A null tag unchecks the box, a Boolean tag sets it to that value, and a tag of any
            // other type leaves it as it was.
            if (bean.tag == null) {
                checkBox.setChecked(false, false)
            } else if (bean.tag is Boolean) {
                checkBox.setChecked(bean.tag as Boolean, false)
            }
        }

        init {
            nameView = itemView.findViewById(ResId.tv_dev_name) as TextView
            iconView = itemView.findViewById(ResId.iv_dev_icon) as SimpleDraweeView
            cardView = itemView.findViewById(ResId.cv_dev_item) as CardView
            roomView = itemView.findViewById(ResId.tv_dev_room) as TextView
            itemLayout = itemView.findViewById(ResId.cl_item) as ConstraintLayout
            checkBox = itemView.findViewById(ResId.cb_item_checked) as CheckBoxWithAnim
            // The checkbox is made non-clickable so it does not take taps itself; its state
            // changes only through bind.
            checkBox.isClickable = false
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
