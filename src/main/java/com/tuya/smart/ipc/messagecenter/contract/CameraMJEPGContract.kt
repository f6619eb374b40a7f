/*
 * Declares the two sides of the MJPEG message screen. The view side shows items, loading, empty
 * and error states, download progress and toasts. The model side handles playback, URL loading,
 * downloads, selection, deletion of items and messages, and the pause, resume and destroy
 * lifecycle.
 */
package com.tuya.smart.ipc.messagecenter.contract

import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

interface CameraMJEPGContract {
    interface View{
        fun showEmptyView()
        fun hideEmptyView()
        fun showItems(items: List<MJPEGInfoItemBean>)
        fun finishActivity()
        fun hideLoading()
        fun showError()
        fun showDownloadProgress(pos: Int)
        fun showLoading()
        fun showToast(fail: Int)
    }

    interface Model{
        fun startPlayback(videoUrl: String, encrypt: String)
        fun loadPlayUrl(playUrl: String?, encryptK: String?)
        fun cancelDownload()
        fun selectItem(bean: MJPEGInfoItemBean)
        fun deleteItem(bean: MJPEGInfoItemBean)
        fun startDownload(videoUrl: String, encrypt: String)
        fun onDestroy()
        fun onPause()
        fun onResume()
        fun deleteMessages(id: List<String>)
    }
}
