package com.tuya.security.armed.bean

import com.tuya.smart.sdk.bean.DeviceBean

/** A device row of the favourite screens. */
class SecurityDeviceUiBean(val device: DeviceBean, var isFavorite: Boolean, var order: Int)
