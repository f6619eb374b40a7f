package unnamed

import com.tuya.smart.activator.core.api.inter.ITyActivator

/** Where the activation use cases get a pairing token: the device activation service. */
object TokenManager {
    @JvmStatic
    fun getInstance(): ITyActivator = ActivatorService

    /** Where the use cases reach the home and its cloud requests. */
    @JvmField
    val holder = DeviceManagerHolder

    private val config = LightningIdConfig()

    /** The product ids that a lightning search of the device discovery looks for. */
    fun getConfig(): LightningIdConfig = config
}

/**
 * The lightning product ids a discovery scan asks for: the ones set, else the defaults. No list of
 * them is named anywhere in the app, so both start empty and a discovery scans BLE only.
 */
class LightningIdConfig {
    val lightningIds: MutableList<String> = ArrayList()
    val defaultLightningIds: MutableList<String> = ArrayList()
}
