/*
 * A list adapter for Int day options: each row is inflated from the adapter's layout resource and
 * bound with its value, the shared placeholder and its position. A click is logged to the tracker,
 * then passed to the optional listener.
 */
package com.tuya.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.BaseListAdapter
import unnamed.TimerDayOptionViewHolder

class TimerDayOptionListAdapter(
    context: Context?,
    resource: Int,
    items: List<Int>
) : BaseListAdapter<Int, TimerDayOptionViewHolder>(context, resource, items) {
    var placeholder = ""
    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        val data = mData[position]
        // Changing placeholder affects only rows bound after the change, because it is read here
        // during each bind.
        holder.bind(data, placeholder, position)
        // Every bind replaces the row's click listener, so a click reports the position captured
        // at its latest bind.
        holder.itemView.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            itemClickListener?.onItemClick(this, v, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        // Passing false keeps the parent for layout params without attaching the view.
        val view = mInflater.inflate(mResource, viewGroup, false)
        return TimerDayOptionViewHolder(view)
    }
}
