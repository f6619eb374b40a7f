package com.tuya.smart.timer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener
import com.tuyasmart.stencil.bean.AlarmDpBean
import unnamed.R
import unnamed.TimerViewModel
import java.text.DateFormatSymbols

/**
 * Rows of the timer list: time, repeat days, what the timer sets, and its on/off switch, which
 * switches the timer through the view model. With [enableFilter], only timers that set one of the
 * given data points are listed.
 */
class TimerListAdapter(
    private val context: Context,
    private val resource: Int,
    items: List<AlarmTimerBean?>,
    private val colorItem: Boolean,
    private val enableFilter: Boolean
) : RecyclerView.Adapter<TimerListAdapter.TimerViewHolder>() {
    private val data: MutableList<AlarmTimerBean> = items.filterNotNull().toMutableList()
    private var dpList: List<AlarmDpBean?>? = null
    private var devId: String = ""
    private var groupId: Long = 0
    private var viewModel: TimerViewModel? = null
    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null

    fun setDpList(dpList: List<AlarmDpBean?>?) {
        this.dpList = dpList
    }

    fun setDevId(devId: String) {
        this.devId = devId
    }

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
    }

    fun setViewModel(viewModel: TimerViewModel?) {
        this.viewModel = viewModel
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        itemLongClickListener = listener
    }

    fun getData(): List<AlarmTimerBean> = data

    fun setData(timers: List<AlarmTimerBean>) {
        data.clear()
        data.addAll(if (enableFilter) timers.filter { setsKnownDp(it) } else timers)
    }

    fun updateItem(timer: AlarmTimerBean) {
        val index = data.indexOf(timer)
        if (index >= 0) notifyItemChanged(index)
    }

    fun removeItem(timer: AlarmTimerBean) {
        val index = data.indexOf(timer)
        if (index >= 0) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    private fun values(timer: AlarmTimerBean): Map<String, Any?> =
        timer.value?.let { JSON.parseObject(it) } ?: emptyMap()

    private fun setsKnownDp(timer: AlarmTimerBean): Boolean {
        val ids = dpList.orEmpty().filterNotNull().map { it.dpId }
        return values(timer).keys.any { it in ids }
    }

    /** "Once", or the short names of the repeat days; loops holds seven flags, Sunday first. */
    private fun repeatText(loops: String?): String {
        if (loops == null || !loops.contains('1')) return context.getString(R.string.timer_once)
        val days = DateFormatSymbols.getInstance().shortWeekdays
        return loops.indices.filter { loops[it] == '1' }.joinToString(" ") { days[it + 1] }
    }

    /** Each data point the timer sets, by the name and value names of the given data points. */
    private fun actionText(timer: AlarmTimerBean): String = values(timer).entries.joinToString(", ") { (id, value) ->
        val dp = dpList.orEmpty().filterNotNull().firstOrNull { it.dpId == id }
        val index = dp?.rangeKeys?.indexOf(value) ?: -1
        val valueName = if (index >= 0) dp?.rangeValues?.getOrNull(index) else null
        (dp?.dpName ?: id) + ": " + (valueName ?: value.toString())
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder =
        TimerViewHolder(LayoutInflater.from(context).inflate(resource, parent, false))

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
        val timer = data[position]
        holder.time.text = timer.time
        holder.repeat.text = repeatText(timer.loops)
        holder.actions.text = actionText(timer)
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = timer.status == 1
        holder.switch.setOnCheckedChangeListener { _, _ -> viewModel?.switchTimer(timer) }
        if (colorItem) holder.itemView.setBackgroundResource(R.color.timer_item_color_background)
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(it, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.onItemLongClick(it, holder.adapterPosition)
            true
        }
    }

    class TimerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_timer_time)
        val repeat: TextView = view.findViewById(R.id.tv_timer_repeat)
        val actions: TextView = view.findViewById(R.id.tv_timer_actions)
        val switch: CompoundButton = view.findViewById(R.id.sw_timer)
    }
}
