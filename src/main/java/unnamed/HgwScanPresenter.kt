package unnamed

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

class HgwScanPresenter : BaseScanner() {
    private val deviceSearcher = HgwDeviceSearcher()

    override fun onStartScan() {
        deviceSearcher.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(searchDeviceInfoBean: SearchDeviceInfoBean) {
                // Results without an hgwBean are logged and dropped.
                if (searchDeviceInfoBean.hgwBean == null) {
                    Logger3.logError("onResponse : hgwBean is Null !!!", javaClass.simpleName)
                    return
                }
                // Gateways already in the device list are skipped; only new ones reach
                // scanInnerCallback.
                for (relationBean in TokenManager.Companion.getInstance().getDeviceList()) {
                    if (relationBean.devId == searchDeviceInfoBean.hgwBean?.gwId) {
                        Logger3.logError("onResponse : hgwBean is already in current relation!!!", javaClass.simpleName)
                        return
                    }
                }
                scanInnerCallback
                    .c(searchDeviceInfoBean)
            }
        })
    }

    override fun onStopScan() {
        Logger3.logDebug("stop ${HgwScanPresenter::class.java.simpleName} scan !!")
        deviceSearcher.stopSearch()
    }


}
