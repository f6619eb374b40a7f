package com.tuya.smart.album.contract

import android.content.Context
import com.tuya.smart.album.bean.IMediaBean
import unnamed.LoadingDialogUtils

/** The local album screen: its model loads and deletes media, its view shows them by day. */
interface AlbumContract {
    interface Model

    interface View {
        fun showMediaList(mediaBeans: List<IMediaBean>)

        fun showLoading() {
            (this as? Context)?.let { LoadingDialogUtils.showLoading(it) }
        }

        fun hideLoading() {
            LoadingDialogUtils.hideLoading()
        }
    }
}
