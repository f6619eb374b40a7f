package com.tuya.smart.homearmed.camera.bean

/** A camera's latest cover picture on the server: its address and when it was taken (ms). */
class CoverBean {
    var devId: String = ""
    var cover: String? = null
    var ts: Long = 0
}
