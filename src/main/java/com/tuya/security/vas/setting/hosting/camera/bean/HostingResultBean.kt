package com.tuya.security.vas.setting.hosting.camera.bean

/** The home's cameras and sensors as a hosting device list of the cloud gives them. */
class HostingResultBean {
    var cameras: List<HosingDeviceBean>? = null
    var sensors: List<HosingDeviceBean>? = null
}
