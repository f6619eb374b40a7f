/*
 * Uploads a video file through BaseUploader, giving "video" as its content type.
 */
package com.tuya.smart.file.uploader.impl

import androidx.annotation.Keep
import java.io.File
import unnamed.BaseUploader

/**
 * 视频上传
 */
@Keep
class VideoUploader(bizType: String, file: File) : BaseUploader(bizType, file) {
    override fun getContentType(): String {
        return "video"
    }
}
