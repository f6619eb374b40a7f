package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

/** The EZ part of a pairing scan: Wi-Fi devices in EZ mode get the router's credentials; each bound one is handed on. */
class EzScanner : BaseActiveScanner() {
    override fun getBuilder(): ActivatorBuilder? {
        if (scanBuilder.getSsid().isNullOrEmpty()) {
            logError("ssid is null", EzScanner::class.java.simpleName)
            return null
        }
        return ActivatorBuilder()
            .setActiveMode(TyDeviceActiveModeEnum.EZ)
            .setSsid(scanBuilder.getSsid())
            .setPassword(scanBuilder.getPwd())
            .setToken(scanBuilder.getToken())
            .setTimeOut(scanBuilder.getMillisTimeout() / 1000)
            .setContext(scanBuilder.getContext())
            .setListener(object : ActiveResultCallback() {
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    super.onActiveError(errorBean)
                    scanInnerCallback.onScanFailed(TyActivatorScanFailureBean(TyActivatorScanType.EZ, errorBean.errCode))
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    super.onActiveSuccess(deviceBean)
                    scanInnerCallback.onDeviceAdded(deviceBean)
                }
            })
    }
}
