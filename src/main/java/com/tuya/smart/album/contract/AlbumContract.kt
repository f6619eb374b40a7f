package com.tuya.smart.album.contract

import com.tuya.smart.album.bean.IMediaBean

/** The local album screen: its model loads and deletes media, its view shows them by day. */
interface AlbumContract {
    interface Model

    interface View {
        fun showMediaList(mediaBeans: List<IMediaBean>)

        fun showLoading()

        fun hideLoading()
    }
}
