package com.tuya.smart.ota.ui.kit.bean

/**
 * 只存储设备ID和设备名称，升级类型等UI要展示的字段
 */
data class DevOtaStatusUIBean(
    var status: Int,
    val devId: String,
    var devName: String?,
    val firmwareType: Int,
    var errorCode: String?,
    val errorMsg: String?
)
