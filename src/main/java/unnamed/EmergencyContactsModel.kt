package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean

/**
 * The emergency contacts as rows of name and phone. Type 1 is the order list, whose rows carry
 * the delete icon (reported as a child click).
 */
class EmergencyContactsModel(private val type: Int, data: List<EmergencyContactBean>) :
    BaseQuickAdapter<EmergencyContactBean, BaseViewHolder>(LayoutResources3.vas_setting_protection_item_emergency_order, data) {

    override fun convert(helper: BaseViewHolder, item: EmergencyContactBean) {
        helper.setText(ViewIds.tv_name, item.name)
        helper.setText(ViewIds.tv_phone, item.phone)
        helper.setVisible(ViewIds.protection_emergency_delete_iv, type == 1)
        helper.addOnClickListener(ViewIds.protection_emergency_delete_iv)
    }
}
