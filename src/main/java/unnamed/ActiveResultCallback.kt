package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.sdk.bean.DeviceBean

/** An activation listener of the scanners: logs each step; scanners override the outcomes they hand on. */
open class ActiveResultCallback : ITyDeviceActiveListener {
    override fun onFind(devId: String) = logInfo("find $devId", "active")
    override fun onBind(devId: String) = logInfo("bind $devId", "active")
    override fun onActiveSuccess(deviceBean: DeviceBean) = logInfo("success ${deviceBean.devId}", "active")
    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) = logError("error ${errorBean.errCode} ${errorBean.errMsg}", "active")
    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) = logError("limited ${limitBean.id}", "active")
}
