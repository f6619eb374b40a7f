package com.tuya.security.armed.bean

/** The home's devices as the cloud groups them: the favourites in their order, then the others. */
class GroupedFavoriteDeviceInfo {
    var favorite: List<DeviceStatusBean> = emptyList()
    var unfavorite: List<DeviceStatusBean> = emptyList()

    class DeviceStatusBean {
        var deviceId: String = ""
        var order: Int = 0
    }
}
