package unnamed

import android.content.Context
import com.tuya.security.ui.base.adapter.BaseQuickAdapter
import com.tuya.security.ui.base.adapter.BaseViewHolder
import com.tuya.security.ui.bean.AbnormalDeviceUIBean

/** Rows of the abnormal-device page: the device's name and that it is abnormal. */
class AbnormalDeviceAdapter(private val context: Context, data: List<AbnormalDeviceUIBean>) :
    BaseQuickAdapter<AbnormalDeviceUIBean, BaseViewHolder>(LayoutIds2.armed_item_abnormal_device, data) {

    override fun convert(helper: BaseViewHolder, item: AbnormalDeviceUIBean) {
        helper.setText(ViewIds4.tv_device_name, item.name)
        helper.setVisible(ViewIds4.tv_device_state, item.isAbnormal)
    }
}
