// Stand-in for the camera album module's file helpers (outside module).
package com.tuya.smart.ipc.localphotovideo.utils

import java.io.File

class DeviceLocalAlbumTools {
    /** The album model the tools work for. */
    interface AlbumCallback {
        fun isConnect(): Boolean
    }

    var callback: AlbumCallback? = null
        private set

    fun attach(callback: AlbumCallback) {
        this.callback = callback
    }

    companion object {
        @JvmStatic
        fun deleteFile(path: String): Boolean = File(path).delete()

        /** A file that arrived whole: present and not empty. */
        @JvmStatic
        fun isFileValid(path: String): Boolean = File(path).length() > 0
    }
}
