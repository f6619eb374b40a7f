package com.tuya.smart.album.bean

/** Tells photos from videos by their MIME type ("image/jpeg", "video/mp4", ...). */
object MimeType {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
