/*
 * Binds each maintenance work order to a list row: device icon and title, remark, formatted send
 * time and a colored state tag. BaseQuickAdapter calls convert for each row with a view holder,
 * and the adapter reads mContext for strings, colors and drawables.
 */
package unnamed

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder
import com.tuya.security.vas.maintenance.repository.bean.MaintenanceBean
import com.tuya.security.vas.ui.R

import java.text.SimpleDateFormat
import java.util.Locale

internal class MaintenanceAdapter(data: List<MaintenanceBean>) :
    BaseQuickAdapter<MaintenanceBean, BaseViewHolder>(
        VasLayout.vas_maintenance_item_list,
        data
    ) {
    private val dateFormat: SimpleDateFormat

    protected override fun convert(helper: BaseViewHolder?, item: MaintenanceBean) {
        // Without a holder there is nothing to bind, so the row is skipped.
        if (helper == null) return
        // The literal device id other gets a fixed localized title and a local drawable tinted
        // with a theme color, instead of the bean's icon URI and name.
        if (item.deviceId == "other") {
            helper.setText(VasId.tv_title, mContext.getString(VasString.hs_other_device))
            val drawable =
                ContextCompat.getDrawable(mContext, R.drawable.vas_maintenance_other_device_has_bg)
            val filterColor: Int =
                ContextCompat.getColor(mContext, ThemeColor.ty_theme_color_b1_n1)
            val ivDevIcon: SimpleDraweeView = helper.getView(VasId.iv_dev_icon)
            ivDevIcon.setImageDrawable(DrawableTinter.tint(drawable!!, filterColor))
        } else {
            val ivDevIcon: SimpleDraweeView = helper.getView(VasId.iv_dev_icon)
            ivDevIcon.setImageURI(item.deviceIcon)
            helper.setText(VasId.tv_title, item.deviceName)
        }
        helper.setText(VasId.tv_content, item.remark)
        // sendTime is turned into a Long and formatted as epoch milliseconds with the yyyy.MM.dd
        // HH:mm:ss pattern.
        helper.setText(VasId.tv_time, dateFormat.format(item.sendTime.toLong()))
        val stateTv: TextView = helper.getView(VasId.tv_tag)
        // Only states 1, 2 and 3 set the tag; any other value leaves the text and color the tag
        // already had.
        when (item.workOrderState) {
            1 -> {
                stateTv.text = mContext.getString(VasString.hs_repairing_bill)
                stateTv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeColor.theme_color_warn
                    )
                )
            }
            2 -> {
                stateTv.text = mContext.getString(VasString.hs_refuse_bill)
                stateTv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeColor.theme_card_hint
                    )
                )
            }
            3 -> {
                stateTv.text = mContext.getString(VasString.hs_complete_bill)
                stateTv.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeColor.theme_color_success
                    )
                )
            }
        }
    }

    init {
        // Built once per adapter in the device's default locale and shared by every row this
        // adapter binds.
        dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
    }
}
