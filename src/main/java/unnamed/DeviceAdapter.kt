/*
 * Binds each DeviceBean to an error-device list row. The entry whose devId is "other" gets a
 * tinted local icon, every other device loads its icon URL, and the row at selectedPosition gets a
 * different border.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder
import com.tuya.security.vas.ui.R
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceAdapter : BaseQuickAdapter<DeviceBean, BaseViewHolder?>(R.layout.vas_maintenance_item_error_device) {
    /**
     * -1 means no row is selected; assigning a new value redraws nothing until rows are rebound.
     */
    var selectedPosition = -1
    override fun convert(helper: BaseViewHolder?, item: DeviceBean) {
        if (helper == null) return
        if (item.devId == "other") {
            helper.getView<SimpleDraweeView>(R.id.iv_image).setActualImageResource(R.drawable.vas_maintenance_other_device)
            helper.getView<SimpleDraweeView>(R.id.iv_image).hierarchy.setActualImageColorFilter(PorterDuffColorFilter(
                ContextCompat.getColor(
                    context,
                    com.tuya.smart.theme.core.R.color.ty_theme_color_b1_n1
                ),PorterDuff.Mode.SRC_IN))
        } else {
            // Both the view filter and the drawee hierarchy filter are cleared because a recycled
            // holder may still carry the tint set for the "other" entry.
            helper.getView<SimpleDraweeView>(R.id.iv_image).clearColorFilter()
            helper.getView<SimpleDraweeView>(R.id.iv_image).hierarchy.setActualImageColorFilter(null)
            helper.getView<SimpleDraweeView>(R.id.iv_image).setImageURI(item.iconUrl)
        }
        helper.setText(R.id.tv_name, item.name)
        if (helper.layoutPosition == selectedPosition) {
            helper.getView<SimpleDraweeView>(R.id.iv_image).setBackgroundResource(R.drawable.vas_m1_border)
        } else {
            helper.getView<SimpleDraweeView>(R.id.iv_image).setBackgroundResource(R.drawable.vas_grey_border)
        }
    }
}
