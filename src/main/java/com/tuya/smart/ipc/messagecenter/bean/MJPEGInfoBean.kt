package com.tuya.smart.ipc.messagecenter.bean

/** The camera SDK's answer to cutting an alarm video into frames: the JPEG frames. */
class MJPEGInfoBean {
    var jpegInfo: List<MJPEGInfoItemBean>? = null
}
