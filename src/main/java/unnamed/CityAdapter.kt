/*
 * Binds each CityBean to a row of the location item layout, writing its areaName into tv_name, or
 * an empty string when the name is null.
 */
package unnamed

import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.BaseViewHolder
import com.tuya.security.vas.maintenance.repository.bean.CityResultBean

class CityAdapter(datas: List<CityResultBean.CityBean>) :
    BaseQuickAdapter<CityResultBean.CityBean, BaseViewHolder>(LayoutResources3.vas_maintenance_item_locaiton, datas) {

    override fun convert(helper: BaseViewHolder?, item: CityResultBean.CityBean) {
        helper?.apply {
            setText(ViewIds.tv_name,item.areaName?:"")
            setVisible(ViewIds.tv_name)
        }

    }
}
