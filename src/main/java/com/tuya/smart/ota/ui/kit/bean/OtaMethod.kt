package com.tuya.smart.ota.ui.kit.bean

/** How a device's firmware reaches it: over the cloud (Wi-Fi), a single BLE link, a mesh, or galaxy link. */
sealed class OtaMethod

object WifiMethod : OtaMethod()

object SingleBleMethod : OtaMethod()

object MeshMethod : OtaMethod()

object GalaxyLinkMethod : OtaMethod()
