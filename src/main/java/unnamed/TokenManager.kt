package unnamed

import com.tuya.smart.activator.core.api.inter.ITyActivator

/** Where the activation use cases get a pairing token: the device activation service. */
object TokenManager {
    @JvmStatic
    fun getInstance(): ITyActivator = ActivatorService

    /** Where the use cases reach the home and its cloud requests. */
    @JvmField
    val holder = DeviceManagerHolder
}
