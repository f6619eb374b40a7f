package com.tuya.security.vas.setting.hosting.camera.bean

/**
 * The home's hosting service: how many cameras and sensors its plan may host (999 and above: no
 * limit) and how many are hosted.
 */
class HostingServiceBean {
    var cameraCount = 0
    var cameraUsed = 0
    var sensorCount = 0
    var sensorUsed = 0
}
