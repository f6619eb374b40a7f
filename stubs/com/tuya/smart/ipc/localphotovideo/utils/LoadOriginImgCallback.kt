// Stand-in for the camera album module's load callback (outside module): the stages of showing one
// picture or video whole.
package com.tuya.smart.ipc.localphotovideo.utils

interface LoadOriginImgCallback {
    fun onStart()
    fun onLoading(percent: Int)
    fun onDownloadSuc()
    fun onFailed(errMsg: String)
    fun onThumbnailShow(isSuc: Boolean)
    fun onOriginShow(isSuc: Boolean)
}
