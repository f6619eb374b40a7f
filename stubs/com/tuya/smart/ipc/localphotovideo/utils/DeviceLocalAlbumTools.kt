// Stand-in for the camera album module's file helpers (outside module).
package com.tuya.smart.ipc.localphotovideo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import io.reactivex.Observable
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

        /** A picture that decodes. */
        @JvmStatic
        fun isImageFileValid(path: String): Boolean {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            return isFileValid(path) && options.outWidth > 0 && options.outHeight > 0
        }

        /** The picture at path, or null when it does not decode. */
        @JvmStatic
        fun decodeBitmap(path: String, callback: (Bitmap?) -> Unit) {
            callback(BitmapFactory.decodeFile(path))
        }

        /** Shows the picture at path in the view; true when there was a picture to show. */
        @JvmStatic
        fun showImage(view: DraweeView<GenericDraweeHierarchy>, path: String): Observable<Boolean> =
            Observable.fromCallable {
                val valid = isImageFileValid(path)
                if (valid) {
                    view.setImageURI(Uri.fromFile(File(path)))
                }
                valid
            }
    }
}
