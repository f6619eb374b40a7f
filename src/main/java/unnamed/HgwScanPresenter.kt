/*
 * Scans the local network for gateways and passes on only those not already in the device list
 * held by HomeManagerHolder. Start begins the search with a response callback; stop logs and ends
 * it.
 */
package unnamed

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

class HgwScanPresenter : BaseScanner() {
    private val deviceSearcher = LocalNetworkSearchManager()

    override fun onStartScan() {
        deviceSearcher.searchDevices(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(searchDeviceInfoBean: SearchDeviceInfoBean) {
                // A response without a gateway bean is logged and dropped.
                if (searchDeviceInfoBean.hgwBean == null) {
                    logError("onResponse : hgwBean is Null !!!", javaClass.simpleName)
                    return
                }
                // The first device whose id equals the gateway id ends the check and drops the
                // response. For example, a gateway already bound here is never reported again.
                for (relationBean in DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceList()) {
                    if (relationBean.devId == searchDeviceInfoBean.hgwBean?.gwId) {
                        logError("onResponse : hgwBean is already in current relation!!!", javaClass.simpleName)
                        return
                    }
                }
                scanInnerCallback
                    .onSearchDeviceFound(searchDeviceInfoBean)
            }
        })
    }

    override fun onStopScan() {
        logInfo("stop ${HgwScanPresenter::class.java.simpleName} scan !!")
        deviceSearcher.stopSearch()
    }


}
