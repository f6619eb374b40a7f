/*
 * Shows a list of ConfigItem values in a RecyclerView as three kinds of row: blank spacers, switch
 * rows and tappable text rows. Each item's subtype picks a layout resource id, and that id is also
 * the view type. onCreateViewHolder maps the id back to a holder class, and onBindViewHolder
 * dispatches on that class. Every row sets its height from the item's actualHeight. Switch rows
 * and text rows report taps through onItemSelected, with the item and the position it has at click
 * time; the adapter never changes the list itself.
 */
package unnamed

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.vas.setting.alarm_platform.bean.ConfigItem
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * 配置项列表 Adapter，展示空白、开关、可点击文本三种 item 的视图绑定
 */
class ConfigItemAdapter(
    private val items: List<ConfigItem>,
    private val onItemSelected: (ConfigItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The layout id serves as the view type, so it must match a branch in onCreateViewHolder. Any
     * other ConfigItem subtype gets the default type, which onCreateViewHolder rejects with
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ConfigItem.Blank -> LayoutResources3.vas_armed_alarm_item_space
        is ConfigItem.SwitchItem -> LayoutResources3.vas_armed_alarm_item_switch
        is ConfigItem.SetItem -> LayoutResources3.vas_armed_alarm_item_clickable_text
        else -> super.getItemViewType(position)
    }

    override fun getItemCount() = items.size

    /**
     * Each branch here pairs with one branch of getItemViewType, so a new item kind needs an entry
     * in both.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutResources3.vas_armed_alarm_item_space -> SpaceViewHolder.create(parent)
            LayoutResources3.vas_armed_alarm_item_switch -> SwitchViewHolder.create(parent)
            LayoutResources3.vas_armed_alarm_item_clickable_text -> SetItemViewHolder.create(parent)
            else -> throw IllegalArgumentException("viewType $viewType is not supported.")
        }
    }

    /**
     * Holders are matched by class, so a holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SpaceViewHolder -> holder.bind(items[position])
            is SwitchViewHolder -> holder.bind(items[position], onItemSelected)
            is SetItemViewHolder -> holder.bind(items[position], onItemSelected)
        }
    }

    // 分隔空间
    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The Space height is actualHeight passed through DensityUtils.dpToPx and cut down by
         * toInt, so a result of 24.7 becomes 24 px.
         */
        fun bind(item: ConfigItem) = with(itemView.findViewById<Space>(ViewIds.space)) {
            updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = DensityUtils.dpToPx(item.actualHeight).toInt()
            }
        }

        companion object {
            fun create(parent: ViewGroup): SpaceViewHolder {
                // Passing parent with attachToRoot false resolves the layout's params against the
                // list but leaves attaching the row to RecyclerView.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutResources3.vas_armed_alarm_item_space, parent, false)
                return SpaceViewHolder(itemView)
            }
        }
    }

    // 开关配置项
    class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ConfigItem, onItemSelected: (ConfigItem, Int) -> Unit) {
            // This cast throws for a non-switch item; the pairing of SwitchItem with this layout
            // in getItemViewType is what keeps it valid.
            val switchItem = (item as ConfigItem.SwitchItem)
            itemView.findViewById<RelativeLayout>(ViewIds.rl_content).updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = DensityUtils.dpToPx(item.actualHeight).toInt()
            }

            itemView.findViewById<TextView>(ViewIds.tv_title).text = switchItem.title
            // Any nonzero switchStatus shows the switch as checked, and 0 shows it unchecked.
            itemView.findViewById<SwitchButton>(ViewIds.switch_btn).setCheckedImmediatelyNoEvent(switchItem.switchStatus != 0)
            // The listener is replaced on every bind, so a recycled row reports only its latest
            // item, and adapterPosition is read when the click happens, not when the row is bound.
            itemView.findViewById<SwitchButton>(ViewIds.switch_btn).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                onItemSelected(switchItem, adapterPosition)
            }
        }

        companion object {
            fun create(parent: ViewGroup): SwitchViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutResources3.vas_armed_alarm_item_switch, parent, false)
                return SwitchViewHolder(itemView)
            }
        }
    }

    // 可点击的文本配置项
    class SetItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ConfigItem, onItemSelected: (ConfigItem, Int) -> Unit) {
            // This shadows the parameter with the SetItem cast, which relies on the same view-type
            // pairing as the switch row.
            val item = item as ConfigItem.SetItem
            val child = itemView.findViewById<LinearLayout>(ViewIds.ll_content)
            child.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = DensityUtils.dpToPx(item.actualHeight).toInt()
            }

            child.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                onItemSelected(item, adapterPosition)
            }
            // A nonzero isForceSet puts a red asterisk before the title. For example, the title
            // "Delay" becomes "*Delay", with only the "*" coloured.
            itemView.findViewById<TextView>(ViewIds.tv_title).text =
                TextUtils.concat(
                    if (item.isForceSet != 0) buildColoredText("*", Color.RED) else "",
                    item.title
                )

            itemView.findViewById<TextView>(ViewIds.tv_status).apply {
                text = item.value
                // The status colour is tried in order: the "tinyColor" string stored in
                // valueConfig under the key equal to value, then valueColor, then the theme
                // description colour. A null or unparseable step falls through to the next one.
                val colorInt = (item.valueConfig?. getJSONObject(item.value)
                    ?. getString("tinyColor")) ?. let {
                    ColorParser.parseOrNull(it)
                } ?: (item.valueColor?. let { ColorParser.parseOrNull(it) })
                ?: ContextCompat.getColor(context, ColorResources.theme_list_description)

                setTextColor(colorInt)
            }
            // A nonzero isHasNext shows the arrow; otherwise the arrow is GONE, so it takes no
            // room.
            itemView.findViewById<ImageView>(ViewIds.iv_arrow).visibility =
                if (item.isHasNext != 0) View.VISIBLE else View.GONE

            // A hidden item keeps its row but collapses ll_content to height 0. A visible one gets
            // actualHeight back, which a recycled row needs after it was collapsed.
            if (item.visible) {
                itemView.findViewById<LinearLayout>(ViewIds.ll_content).updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = DensityUtils.dpToPx(item.actualHeight).toInt()
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.ll_content).updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = 0
                }
            }
        }

        private fun buildColoredText(text: String, color: Int): CharSequence {
            return SpannableString(text).apply {
                // The span covers the whole string, and EXCLUSIVE_EXCLUSIVE keeps text added at
                // either end uncoloured.
                setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        companion object {
            fun create(parent: ViewGroup): SetItemViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(LayoutResources3.vas_armed_alarm_item_clickable_text, parent, false)
                return SetItemViewHolder(itemView)
            }
        }
    }
}
