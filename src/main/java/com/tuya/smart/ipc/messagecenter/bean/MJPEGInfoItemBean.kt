package com.tuya.smart.ipc.messagecenter.bean

/** One JPEG frame cut from an alarm video: its file, time and place in the carousel. */
class MJPEGInfoItemBean {
    var filename: String? = null
    var timestamp: Long = 0
    var index: Int = 0
    var filePath: String? = null
    var timestampString: String? = null
    var isSelected: Boolean = false
}
