/*
 * Binds emergency contact beans to list rows, showing each contact's name and phone and giving the
 * avatar view the data source's default avatar as its placeholder.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean

internal class EmergencyContactAdapter(data: List<EmergencyContactBean>) :
    BaseQuickAdapter<EmergencyContactBean, BaseViewHolder>(
        LayoutResources3.vas_maintenance_item_contact,
        data
    ) {
    /**
     * Resolved once per adapter at construction; the cast requires the locator to return a
     * VasDataSourceService.
     */
    private val dataSourceService: VasDataSourceService =
        ServiceLocator.getService(VasDataSourceService::class.java.name)
            as VasDataSourceService

    override fun convert(helper: BaseViewHolder?, item: EmergencyContactBean) {
        // A null holder binds nothing. The placeholder is set again on every bind, so recycled
        // rows get it too.
        helper?.apply {
            setText(ViewIds.tv_name, item.name)
            setText(ViewIds.tv_phone, item.phone)
            getView<SimpleDraweeView>(ViewIds.iv_avatar).hierarchy.setPlaceholderImage(
                dataSourceService.getDefaultAvatar())
        }
    }
}
