/*
 * Declares the view callback that runs when a media item is clicked.
 */
package com.tuya.smart.album.contract

import com.tuya.smart.album.bean.MediaBean

interface AlbumContentContract {

    interface View {
        fun onMediaItemClick(mediaBean: MediaBean)
    }

}
