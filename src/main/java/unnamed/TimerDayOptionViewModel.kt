/*
 * Keeps the weekday repeat choice as a string of '0' and '1' flags, one per day from Monday to
 * Sunday. Item clicks in the list flip one flag, swap the row's icon and publish the new string.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.timer.ui.R
import com.tuya.smart.timer.ui.adapter.TimerDayOptionListAdapter

class TimerDayOptionViewModel : ViewModel(), TimerDayOptionListAdapter.OnItemClickListener {
    private val weekdayIds = intArrayOf(
        WeekdayRes.monday, WeekdayRes.tuesday, WeekdayRes.wednesday, WeekdayRes.thursday,
        WeekdayRes.friday, WeekdayRes.saturday, WeekdayRes.sunday
    )
    /**
     * Has no value until setOption is called, and clicks are ignored until then.
     */
    private var optionLiveData: LiveData<String> = BaseLiveData()


    /*
    List数据的Item点击事件
     */
    override fun onItemClick(adapter: TimerDayOptionListAdapter, view: View, position: Int) {
        // The clicked row's tag must be its switch ImageView.
        val ivSwitch = view.tag as ImageView
        val option = optionLiveData.value
        if (!option.isNullOrEmpty()) {
            val tempCode = option[position]
            if (tempCode == '1') {
                ivSwitch.setImageResource(R.drawable.alarm_un_selected)
            } else {
                ivSwitch.setImageResource(R.drawable.alarm_selected)
            }
            val preOption = option.substring(0, position)
            // The flag at position is replaced, and the string is cut at seven characters. For
            // example, "1000000" at position 2 becomes "10" + "1" + "0000", which is "1010000".
            val lastOption = if (position < 7) option.substring(position + 1, 7) else ""
            LiveDataUtils.toMutable(optionLiveData).value =
                    preOption + (if (tempCode == '1') "0" else "1") + lastOption
        }
    }

    fun getWeekdayIds(): List<Int> {
        return weekdayIds.toList()
    }

    fun getOptionLiveData(): LiveData<String> {
        return optionLiveData
    }

    fun setOption(option: String) {
        LiveDataUtils.toMutable(optionLiveData).value = option
    }

}
