// Stand-in for the camera album module's beans (outside module): a camera's album index as its P2P
// answer gives it, and the rows built from it.
package com.tuya.smart.ipc.localphotovideo.bean

import com.tuya.smart.album.bean.IMediaBean

class LocalAlbumData {
    var count: Int = 0
    var items: List<AlbumFileBean> = ArrayList()
}

class AlbumFileBean {
    var filename: String? = null
    var thumbnailName: String? = null
    /** Seconds. */
    var createTime: Long = 0
    /** 0 picture, 1 video. */
    var type: Int = 0
    var duration: Int = 0
}

enum class ThumbnailStatus { NONE, LOADING, SUCCESS, FAILED }

/** A picture or video of the camera's album, as a row. */
class LocalAlbumBean : IMediaBean, MediaContentBean {
    var filename: String = ""
    var thumbnailName: String? = null
    var createTime: Long = 0
    var type: Int = 0
    var duration: Int = 0
    var status: ThumbnailStatus = ThumbnailStatus.NONE

    val isVideo: Boolean
        get() = type == 1

    override fun getItemType(): Int = 1
}

fun buildLocalAlbumBean(item: AlbumFileBean): LocalAlbumBean = LocalAlbumBean().also {
    it.filename = item.filename ?: ""
    it.thumbnailName = item.thumbnailName
    it.createTime = item.createTime
    it.type = item.type
    it.duration = item.duration
}

/** The file names of one album request. */
class DownloadAlbumFiledBean2(var files: List<String?>)
