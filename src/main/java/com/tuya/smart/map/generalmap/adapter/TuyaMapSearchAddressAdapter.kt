/*
 * Feeds a RecyclerView that shows history records or search results as address rows, optionally
 * followed by a "more" button and a "clear history" button. The caller sets the mode and the more
 * flag, then passes rows to updateSearchResults, which decides whether the clear button shows and
 * refreshes the list. getItemCount and getItemViewType derive the button rows from the two flags.
 * onBindViewHolder fills each holder and routes taps to the ClickListener along with the current
 * mode.
 */
package com.tuya.smart.map.generalmap.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.generalmap.R
import com.tuya.smart.widget.TYImageView
import com.tuya.smart.widget.TYTextView

import unnamed.MapLayouts
import unnamed.MapStrings
import unnamed.MapViewIds
import unnamed.inflate

/**
 * description: 搜索结果、历史记录 Adapter
 * 1.有历史记录/无历史记录 展示 更多/清空按钮 item
 * 2.搜索结果不展示 clear 按钮
 */
class TuyaMapSearchAddressAdapter :
    RecyclerView.Adapter<TuyaMapSearchAddressAdapter.AddressBaseViewHolder>() {

    /**
     * Holds only the address rows. The button rows are not stored; the count and type logic adds
     * them after the addresses.
     */
    private val searchResults: MutableList<TuyaSearchAddressResult> by lazy { mutableListOf<TuyaSearchAddressResult>() }

    /** true:时历史记录，反之 false 搜索结果 */
    private var historyRecords = true

    /** true:展示历史地址清空按钮 */
    private var showClearButton = false

    /** true:展示 "更多" 按钮 */
    private var hasMore = false
    private var clickListener: ClickListener? = null

    fun setClickListener(l: ClickListener?) {
        this.clickListener = l
    }

    /**
     * This triggers no refresh by itself. The new value shows at the next notify, such as the one
     * in updateSearchResults.
     */
    fun setHasMore(more: Boolean) {
        hasMore = more
    }

    fun isHistoryRecords(hasHistoryRecords: Boolean) {
        this.historyRecords = hasHistoryRecords
    }

    /** 当前列表是否为历史记录 */
    fun isHistoryRecords(): Boolean = historyRecords

    /**
     * Copies the rows into the adapter's own list. The clear button depends on historyRecords at
     * call time, so set the mode first. For example, three history rows give a clear button, while
     * empty history or any search results give none.
     */
    fun updateSearchResults(data: MutableList<TuyaSearchAddressResult>) {
        searchResults.clear()
        searchResults.addAll(data)
        showClearButton = if (historyRecords) data!!.isNotEmpty() else false
        notifyDataSetChanged()
    }

    /**
     * Adds one row for each enabled button after the address rows. For example, 3 results with
     * both flags give 5 rows.
     */
    override fun getItemCount(): Int {
        var itemCount = searchResults.size
        if (hasMore) itemCount++
        if (showClearButton) itemCount++
        return itemCount
    }

    /**
     * The clear button comes last and the more button sits just above it. With 3 results and both
     * flags, position 4 is clear, 3 is more, and 0 to 2 are addresses. With only hasMore, position
     * 3 is more.
     */
    override fun getItemViewType(position: Int): Int {
        val itemCount = itemCount
        if (showClearButton && position == itemCount - 1) return ITEM_TYPE_CLEAR_HISTORY_RECORDS_BUTTON
        if (position == itemCount - 1) {
            if (showClearButton) return ITEM_TYPE_CLEAR_HISTORY_RECORDS_BUTTON
            if (hasMore) return ITEM_TYPE_MORE
        } else if (position == itemCount - 2) {
            if (showClearButton && hasMore) return ITEM_TYPE_MORE
        }
        return ITEM_TYPE_SEARCH_ADDRESS
    }

    override fun onBindViewHolder(holder: AddressBaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Both button holders cast itemView to TYTextView, so the root of the bottom button layout
        // must be one.
        when (holder) {
            is ClearHistoryViewHolder -> {
                (holder.itemView as TYTextView).setText(MapStrings.ty_map_search_address_clear_history_records)
                holder.itemView.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    clickListener?.onClearHistory()
                }
            }
            is MoreViewHolder -> {
                (holder.itemView as TYTextView).setText(
                    if (historyRecords) MapStrings.ty_map_search_address_more_history_records else MapStrings.ty_map_search_address_more_search_results
                )
                holder.itemView.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    clickListener?.onMoreClick(historyRecords)
                }
            }
            is ItemViewHolder -> {
                // Address rows come first, so the adapter position is also the index into
                // searchResults.
                val item = searchResults!!.get(position)
                holder.iconView.setImageResource(
                    if (historyRecords) R.drawable.ty_map_search_address_history_icon_16dp else R.drawable.ty_map_search_address_location_icon_16dp
                )
                holder.nameView.text = item.name
                holder.addressView.text = item.address
                holder.addressView.visibility =
                    if (item.address.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The handler reads historyRecords when the row is tapped, not when it is bound.
                // It passes the item captured at bind time.
                holder.itemView.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    clickListener?.onItemClick(historyRecords, item)
                }
            }
        }
    }

    /**
     * The more and clear buttons share one layout and differ only in the text and listener set
     * during binding. Any other type becomes an address row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressBaseViewHolder {
        when (viewType) {
            ITEM_TYPE_CLEAR_HISTORY_RECORDS_BUTTON -> return ClearHistoryViewHolder(
                parent.inflate(MapLayouts.ty_map_search_address_item_bottom_button)
            )
            ITEM_TYPE_MORE -> return MoreViewHolder(
                parent.inflate(MapLayouts.ty_map_search_address_item_bottom_button)
            )
        }
        return ItemViewHolder(parent.inflate(MapLayouts.ty_map_search_address_item_view))
    }

    abstract class AddressBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ItemViewHolder(itemView: View) : AddressBaseViewHolder(itemView) {

        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        val iconView: TYImageView by lazy { itemView.findViewById<TYImageView>(MapViewIds.iconView) }

        val nameView: TYTextView by lazy { itemView.findViewById<TYTextView>(MapViewIds.nameView) }
        val addressView: TYTextView by lazy { itemView.findViewById<TYTextView>(MapViewIds.addressView) }

    }

    class MoreViewHolder(itemView: View) : AddressBaseViewHolder(itemView)
    class ClearHistoryViewHolder(itemView: View) : AddressBaseViewHolder(itemView)

    companion object {
        private const val ITEM_TYPE_SEARCH_ADDRESS = 1
        private const val ITEM_TYPE_MORE = 2
        private const val ITEM_TYPE_CLEAR_HISTORY_RECORDS_BUTTON = 3
    }

    /**
     * Receives taps from the list. The mode flag tells the handler whether the row or button
     * belongs to history or to search results.
     */
    interface ClickListener {
        fun onItemClick(isHistoryRecords: Boolean, item: TuyaSearchAddressResult)
        fun onMoreClick(isHistoryRecords: Boolean)
        fun onClearHistory()
    }

}
