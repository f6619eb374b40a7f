package com.tuya.security.vas.setting.hosting.camera.bean

/**
 * A camera or sensor of the home-hosting lists. The app sends back its id, hosting state (1 hosted)
 * and type; the cloud also gives its name, icon and online state.
 */
class HosingDeviceBean(var deviceId: String? = null, var state: Int = 0, var type: Int = 0) {
    var name: String? = null
    var icon: String? = null
    var isOnline: Boolean? = null
}
