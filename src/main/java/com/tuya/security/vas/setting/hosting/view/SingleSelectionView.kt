/*
 * Wraps an inflated layout whose RecyclerView lists strings through SingleConditionAdapter, with
 * one string marked selected. The adapter is built over the items list, and both setters refill
 * that list in place, set the selected string and call notifyDataSetChanged. Tapping a row child
 * marks that row's string as selected, redraws the list and passes the row index to the callback,
 * if one has been set.
 */
package com.tuya.security.vas.setting.hosting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder
import unnamed.LayoutResources3
import unnamed.SingleConditionAdapter
import unnamed.ViewIds

class SingleSelectionView constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    var attributes = attributeSet

    /**
     * Inflated without a parent; init then adds it as a child of this frame.
     */
    private val contentView = LayoutInflater.from(context).inflate(LayoutResources3.vas_armed_alarm_view_single_selection, null)

    private val recyclerView: RecyclerView = contentView.findViewById(ViewIds.rv_content)

    private val items = mutableListOf<String>()

    private val adapter : SingleConditionAdapter by lazy { SingleConditionAdapter(items, null) }

    /**
     * Only setDataWithCallback assigns this; a row clicked before then calls nothing.
     */
    private var selectCallback: ((position: Int) -> Unit)? = null

    init {
        addView(contentView)
        initAdapter()
    }

    fun initAdapter(){
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The selection is stored as the string itself, while the callback receives the
                // index.
                val item = items[position]
                this@SingleSelectionView.adapter.setSelectedItem(item)
                this@SingleSelectionView.adapter.notifyDataSetChanged()
                selectCallback?.invoke(position)
            }
        })
    }

    /**
     * Any callback set earlier is kept; only the list and the selection change.
     */
    fun setData(data: MutableList<String>, selected: String?) {
        items.clear()
        items.addAll(data)
        adapter.setSelectedItem(selected)
        adapter.notifyDataSetChanged()

    }

    fun setDataWithCallback(data: MutableList<String>, selected: String?, onSelectCallback: ((position: Int) -> Unit)) {
        items.clear()
        items.addAll(data)
        selectCallback = onSelectCallback
        adapter.setSelectedItem(selected)
        adapter.notifyDataSetChanged()
    }



}
