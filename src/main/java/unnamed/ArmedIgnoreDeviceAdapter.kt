/*
 * Binds each ignored-device row by loading the item's iconUrl into the icon view and writing its
 * deviceName into the name view of armed_dialog_ignore_item.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.ui.base.adapter.BaseQuickAdapter
import com.tuya.security.ui.base.adapter.BaseViewHolder
import com.tuya.security.ui.bean.IgnoreDeviceBean

class ArmedIgnoreDeviceAdapter(data: MutableList<IgnoreDeviceBean>?) : BaseQuickAdapter<IgnoreDeviceBean, BaseViewHolder>(
    LayoutIds.armed_dialog_ignore_item, data
) {
    /**
     * A null helper skips both bindings through the safe calls.
     */
    override fun convert(helper: BaseViewHolder?, item: IgnoreDeviceBean) {
        helper?.getView<SimpleDraweeView>(ViewIds.armed_iv_icon)?.setImageURI(item.iconUrl)
        helper?.setText(ViewIds.armed_tv_name, item.deviceName)
    }

}
