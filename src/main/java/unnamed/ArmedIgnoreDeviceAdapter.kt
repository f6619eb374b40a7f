package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.ui.base.adapter.BaseQuickAdapter
import com.tuya.security.ui.base.adapter.a
import com.tuya.security.ui.bean.IgnoreDeviceBean

/**
 * Shows one armed_dialog_ignore_item row per IgnoreDeviceBean. The data list may be null.
 */
class ArmedIgnoreDeviceAdapter(data: MutableList<IgnoreDeviceBean>?) : BaseQuickAdapter<IgnoreDeviceBean, a>(
    LayoutIds.armed_dialog_ignore_item, data
) {
    /**
     * Sets the icon from iconUrl and the name. A null helper skips binding.
     */
    override fun q(helper: a?, item: IgnoreDeviceBean) {
        helper?.f<SimpleDraweeView>(ViewIds.armed_iv_icon)?.setImageURI(item.iconUrl)
        helper?.i(ViewIds.armed_tv_name, item.deviceName)
    }

}
