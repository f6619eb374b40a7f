package unnamed

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator

/** The SDK's device activator, as the pairing code reaches it. */
object ActivatorSdk {
    val tuyaActivatorProxy: ITuyaDeviceActivator
        get() = TuyaPluginFacade.getActivatorInstance2()
}
