/*
 * Adapts a UI data hub to the bridge listener base and reads the home items from the hub on every
 * access.
 */
package unnamed

import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.BridgeListenerAdapter
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.DeviceBean

class HomeDeviceListSource(
    private val dataHub: IUIDataHub
): BridgeListenerAdapter<DeviceBean>() {
    override val homeItems: List<HomeItemUIBean>
        get() = dataHub.getHomeItemBeans()

    override fun onPrepare() {
        super.onPrepare()
        // After base preparation, asks the common home logic service to send a home_refresh event.
        // Nothing is sent if the service is not found.
        val service = ServiceLocator.getService(
            AbsHomeCommonLogicService::class.java.name
        ) as AbsHomeCommonLogicService?
        service?.sendEvent("home_refresh")
    }
}
