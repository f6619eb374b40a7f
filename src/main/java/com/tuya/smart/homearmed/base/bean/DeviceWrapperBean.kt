/*
 * Pairs a device with a mutable play flag and an optional cover URI.
 */
package com.tuya.smart.homearmed.base.bean

import android.net.Uri
import com.tuya.smart.sdk.bean.DeviceBean

data class DeviceWrapperBean(
    var isPlay: Boolean = false,
    var coverUrl: Uri? = null,
    var deviceBean: DeviceBean,
)
