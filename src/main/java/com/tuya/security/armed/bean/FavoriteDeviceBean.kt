package com.tuya.security.armed.bean

/** One device of the favourite list as the cloud takes it: favorite is 1 or 0, order from 1. */
class FavoriteDeviceBean {
    var deviceId: String = ""
    var favorite: Int = 0
    var order: Int = 0
}
