package unnamed

import com.tuya.smart.sdk.TuyaSdk

/** Ends the pairing the user gave up on: every pairing page closes and stops its pairing as it goes. */
object ActivatorController {
    @JvmStatic
    fun stopScan() {
        TuyaSdk.getEventBus().post(StringPayload("config_close"))
    }
}
