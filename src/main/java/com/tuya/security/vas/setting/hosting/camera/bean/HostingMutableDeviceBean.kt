package com.tuya.security.vas.setting.hosting.camera.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * A row of the home-hosting device list: a title (1 cameras, 3 sensors) or a device (2 camera,
 * 4 sensor), checkable when isEdited. The counts are those of the home's hosting service, shared by
 * all rows, so a change of the used count is seen by every row.
 */
class HostingMutableDeviceBean(
    private val type: Int,
    val isEdited: Boolean,
    private val service: HostingServiceBean,
    val deviceBean: HosingDeviceBean? = null
) : MultiItemEntity {

    override fun getItemType(): Int = type

    val cameraCount: Int get() = service.cameraCount
    val cameraUsed: Int get() = service.cameraUsed
    val sensorCount: Int get() = service.sensorCount
    val sensorUsed: Int get() = service.sensorUsed
}
