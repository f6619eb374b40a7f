package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Outcome of one activation, posted on the SDK event bus by the progress page's presenter and
 * heard by the page's own presenter (matched by uuid). code and msg are the activation error's.
 */
class ActiveEvent(
    val devId: String,
    val uuid: String?,
    val devName: String?,
    val state: ActiveStatus,
    val code: String?,
    val msg: String?,
    val limitBean: TyDeviceActiveLimitBean?
) {
    var scanConfigBean: DeviceScanConfigBean? = null
        private set
    var device: DeviceBean? = null
        private set

    fun setScanConfig(bean: DeviceScanConfigBean?) {
        scanConfigBean = bean
    }

    fun setDeviceBean(bean: DeviceBean?) {
        device = bean
    }

    enum class ActiveStatus { SUCCESS, FAIL }
}
