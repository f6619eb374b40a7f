/*
 * Shows a list of strings as single-choice rows. Each bind gives the row equal to selectedItem a
 * highlighted background, gives every other row the normal dialog background, and registers the
 * title for child clicks.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder

/**
 *单联动触发器adapter
 * 需求类似单选框
 */
class SingleConditionAdapter(
    data: MutableList<String>,
    private var selectedItem: String?
) : BaseQuickAdapter<String, BaseViewHolder>(LayoutResources3.vas_armed_alarm_item_single_condition, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            it.setText(ViewIds.tv_title, item)
            // Rows are matched by string equality, so a null selectedItem highlights a null item.
            val color = if (item == selectedItem) {
                ContextCompat.getColor(
                    mContext,
                    ColorResources.theme_dialog_alpha_2_background
                )
            } else {
                ContextCompat.getColor(mContext, ColorResources.theme_dialog_background)
            }
            it.setBackgroundColor(ViewIds.tv_title, color)
            it.addOnClickListener(ViewIds.tv_title)
        }
    }

    /**
     * Only stores the value. Rows change colour the next time they are bound.
     */
    fun setSelectedItem(selectedItem: String?) {
        this.selectedItem = selectedItem
    }
}
