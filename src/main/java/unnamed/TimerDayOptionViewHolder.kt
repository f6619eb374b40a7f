package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A weekday row of the repeat-days list: the day's name and whether it is chosen, read from the
 * option string (one '0' or '1' a row). The row's tag is its check image, which a click switches.
 */
class TimerDayOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById(R.id.tv_clock_day)
    private val check: ImageView = view.findViewById(R.id.iv_clock_day_check)

    fun bind(dayName: Int, option: String, position: Int) {
        name.setText(dayName)
        val chosen = position < option.length && option[position] == '1'
        check.setImageResource(if (chosen) R.drawable.alarm_selected else R.drawable.alarm_un_selected)
        itemView.tag = check
    }
}
