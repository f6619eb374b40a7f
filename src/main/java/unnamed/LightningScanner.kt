package unnamed

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager

/** The lightning part of a pairing scan: searches the listed device ids and hands on each found. */
class LightningScanner : BaseScanner() {
    private var manager: ITyLightningSearchManager? = null

    override fun onStartScan() {
        val ids = scanBuilder.getLightningIdList()
        if (ids.isNullOrEmpty()) {
            logError("lightningIdList is null", LightningScanner::class.java.simpleName)
            return
        }
        val timeout = scanBuilder.getMillisTimeout() / 1000
        manager = ActivatorService.getLightningSearchManager().also {
            it.searchDevices(ids, timeout, timeout, object : IDataResponse<SearchDeviceInfoBean> {
                override fun onResponse(result: SearchDeviceInfoBean) = scanInnerCallback.onSearchDeviceFound(result)
            })
        }
    }

    override fun onStopScan() {
        manager?.stopSearch()
        manager = null
    }
}
