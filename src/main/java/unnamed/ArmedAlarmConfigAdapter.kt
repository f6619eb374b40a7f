/*
 * Shows each SkillConfigWithParamBean as a row with a title and a coloured status, and reports
 * taps on a row to the caller. Colours and the asterisk span are resolved once from the Activity
 * when the adapter is built. onBindViewHolder fills each row and attaches a click listener that
 * looks up the item only when the tap happens. The listener then passes that item and the row's
 * title to onConfigClick.
 */
package unnamed

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent

class ArmedAlarmConfigAdapter(
        private val context: Activity,
        val items: List<SkillConfigWithParamBean>,
        private val onConfigClick: (item: SkillConfigWithParamBean, title: String) -> Unit
) : RecyclerView.Adapter<ArmedAlarmConfigAdapter.ConfigViewHolder>() {

    /**
     * One shared span-bearing asterisk is built once and concatenated into every row title that
     * uses it.
     */
    private val asteriskText = colorText("*", ContextCompat.getColor(context, R.color.theme_color_warn))
    private val settledColor = ContextCompat.getColor(context, R.color.theme_list_description)
    private val warnColor = ContextCompat.getColor(context, R.color.theme_color_warn)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val rootView = holder.itemView
        val configName = items[position].configBean.configName
        val titleRes = ConfigLabels.titleResMap()[configName]
        // If configName has no entry in the title map, the row gets an empty title instead of
        // throwing.
        val title = if (titleRes != null) rootView.context.getString(titleRes) else ""
        // The two service-bind configs are shown without the asterisk
        val asterisk: CharSequence = when (configName) {
            "camera_cloud_storage_service_bind", "camera_ai_service_bind" -> ""
            else -> asteriskText
        }
        rootView.findViewById<TextView>(R.id.tv_config_title).text = TextUtils.concat(asterisk, title)
        val tvStatus = rootView.findViewById<TextView>(R.id.tv_status)
        bindStatus(tvStatus, items[position].editState)

        rootView.setOnClickListener(ConfigItemClickListener(title, this, position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        return ConfigViewHolder.create(parent)
    }

    private fun bindStatus(tv: TextView, status: Int) {
        // Status 1 shows the "set" text in the description colour and -1 shows "not set" in the
        // warn colour. Any other value, such as 0, gives null, which clears any text left over
        // from a recycled row.
        val text: CharSequence? = when(status) {
            1 -> {
                colorText(tv.resources.getString(R.string.hs_security_setted), settledColor)
            }
            -1 -> {
                colorText(tv.resources.getString(R.string.hs_security_not_set), warnColor)
            }
            else -> {
                null
            }
        }
        tv.text = text
    }

    private fun colorText(text: String, color: Int): CharSequence {
        val spannable = SpannableString(text)
        // The span covers the whole string from 0 to its length, and EXCLUSIVE_EXCLUSIVE leaves
        // text added at either edge uncoloured.
        spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    class ConfigViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): ConfigViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The view is not attached to parent here, because RecyclerView attaches it
                // itself.
                val view = inflater.inflate(R.layout.vas_setting_armed_alarm_item_package_service_config, parent, false)
                return ConfigViewHolder(view)
            }
        }
    }

    private class ConfigItemClickListener(
            private val titleText: String,
            private val adapter: ArmedAlarmConfigAdapter,
            private val position: Int,
            private val holder: ConfigViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            ViewTrackerAgent.onClick(view)
            // The position is re-read when the row is tapped. A holder that no longer has a valid
            // position returns NO_POSITION, and the tap is ignored.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                adapter.onConfigClick.invoke(adapter.items[holder.adapterPosition], titleText)
            }
        }
    }
}
