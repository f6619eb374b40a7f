/*
 * Uploads an image file through BaseUploader, giving "image" as its content type.
 */
package com.tuya.smart.file.uploader.impl

import androidx.annotation.Keep
import java.io.File
import unnamed.BaseUploader

/**
 * 图片上传
 */
@Keep
class ImageUploader(bizType: String, file: File) : BaseUploader(bizType, file) {
    override fun getContentType(): String {
        return "image"
    }
}
