package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuyasmart.stencil.bean.AlarmDpBean

/**
 * The timer editor's data points (the timer's actions): each row shows a data point and the value
 * the timer sets; a tap picks the value from the data point's range.
 */
class TimerDpListAdapter(
    private val context: Context,
    private val layoutRes: Int,
    private val data: List<AlarmDpBean>?,
) : RecyclerView.Adapter<TimerDpListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_dp_name)
        val value: TextView = view.findViewById(R.id.tv_dp_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false))

    override fun getItemCount() = data?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val dp = data!![position]
        val values = dp.rangeValues ?: emptyList()
        holder.name.text = dp.dpName
        holder.value.text = values.getOrNull(dp.realSelected) ?: ""
        holder.itemView.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(dp.dpName)
                .setSingleChoiceItems(values.toTypedArray(), dp.realSelected) { dialog, which ->
                    dp.realSelected = which
                    notifyItemChanged(holder.bindingAdapterPosition)
                    dialog.dismiss()
                }
                .show()
        }
    }
}
