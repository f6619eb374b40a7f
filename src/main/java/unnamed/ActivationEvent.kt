package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * One step of a running activation, posted on [ActivationEventBus]: 1 device found, 2 device
 * bound, 3 activated ([deviceBean]), 4 failed ([errorBean]), 5 refused by a limit ([limitBean]).
 */
class ActivationEvent {
    var type: Int = 0
    var devId: String? = null
    lateinit var errorBean: TyDeviceActiveErrorBean
    var deviceBean: DeviceBean? = null
    var limitBean: TyDeviceActiveLimitBean? = null
}
