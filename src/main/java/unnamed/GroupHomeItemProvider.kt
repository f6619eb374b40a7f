/*
 * Supplies home items for the group bridge listener by returning the data hub's getHomeItems
 * result directly, with no filtering or copying here.
 */
package unnamed

import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.BridgeListenerAdapter
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.GroupBean

class GroupHomeItemProvider(private val dataHub: IUIDataHub) : BridgeListenerAdapter<GroupBean>() {
    override fun getItems(): List<HomeItemUIBean> {
        return dataHub.getHomeItems()
    }
}
