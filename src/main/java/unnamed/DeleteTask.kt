/*
 * Deletes each given URI on a background thread and returns the URIs removed directly. For content
 * URIs, it deletes the MediaStore row by id. For file URIs, it deletes the file on disk and then
 * its MediaStore row. On Android R or later, content URIs that fail with
 * RecoverableSecurityException are collected. They are then handed to
 * `AlbumTools.deleteUrisOnExecutor` for user confirmation, which reports through the same callback
 * later.
 */
package unnamed

import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.tuya.smart.android.common.utils.L
import java.io.File

class DeleteTask(
    private val uris: List<Uri>?,
    private val albumTools: AlbumTools,
    private val context: Context,
    private val callBack: ((List<Uri>) -> Unit)?
) : BackgroundTask<List<Uri>>() {

    override fun doInBackground(): List<Uri> {
        val deleteUris = mutableListOf<Uri>()
        //需要被删除，但没有权限的uri
        val needRequestUris = mutableListOf<Uri>()
        uris?.forEach { uri ->
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                try {
                    val id = ContentUris.parseId(uri)
                    // The selection repeats the id already in the URI, so only that single row can
                    // match.
                    context.contentResolver.delete(uri, "${MediaStore.Files.FileColumns._ID}=?", arrayOf("$id"))
                    deleteUris.add(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Below R, or for any other exception, the URI is logged and dropped: it is
                    // neither returned nor sent for confirmation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val isRecoverableSecurityException = e is RecoverableSecurityException
                        if (isRecoverableSecurityException) {
                            needRequestUris.add(uri)
                        }
                    }
                }
            } else if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let {
                    val file = File(it)
                    // A missing file is skipped silently and is not counted as deleted.
                    if (file.exists()) {
                        if (file.delete()) {
                            albumTools.deleteFromMediaStore(context, file)
                            deleteUris.add(uri)
                        } else {
                            L.e("AlbumTools", "removeFiles method delete file fail, file is $it")
                        }
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This is called even when `needRequestUris` is empty; `requestUserToDeleteUris` then
            // does nothing.
            albumTools.deleteUrisOnExecutor(context, needRequestUris, callBack)
        }
        return deleteUris
    }
}
