/*
 * Reads and deletes gallery media, both through MediaStore rows and through plain files in given
 * folders. Loading runs LoadMediaTask and deletion runs DeleteTask on a background executor.
 * Results are delivered on the main thread through the result handlers. When deleting on Android R
 * or later, URIs the app may not delete directly go to a system confirmation dialog. That dialog
 * is started from a headless PermissionFragment, which is created once and cached.
 * `cancellationSignal` is shared state: each album query replaces it, and `cancelQuery` only
 * reaches the most recent one.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContentResolverCompat
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MimeType
import com.tuya.smart.album.utils.PermissionFragment
import java.io.File
import java.net.URI

class AlbumTools(private val context: Context) {
    companion object {
        private const val REQUEST_CODE_DELETE = 100
    }

    /**
     * Created and cached on the first `getPermissionFragment` call, and reused for every later
     * delete confirmation.
     */
    private var permissionFragment: PermissionFragment? = null

    /**
     * Replaced at the start of each `queryAlbumMedia` call and set to null when that query throws,
     * so it tracks only the latest query.
     */
    private var cancellationSignal: androidx.core.os.CancellationSignal? = null

    private val contentUri = MediaStore.Files.getContentUri("external")

    /**
     * Columns fetched by `queryAlbumMedia`; `SIZE` and `DATA` are fetched but never read back from
     * the cursor.
     */
    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION
    )

    /**
     * 取消查询相册数据库
     */
    fun cancelQuery() {
        // Has no effect before the first query or after a failed one, since the signal is then
        // null.
        cancellationSignal?.cancel()
    }

    /**
     * For content URIs, it looks up the row's file path and checks whether that file exists on
     * disk. If the query returns a null cursor, control falls through to the file-scheme check,
     * which then returns false. Any scheme other than content or file gives false.
     */
    fun fileExists(context: Context, uri: Uri): Boolean {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val contentResolver = context.contentResolver
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
            cursor?.run {
                return if (moveToFirst()) {
                    // Column 0 is `DATA`, the only projected column, which holds the file path.
                    val dataIndex = getString(0)
                    val file = File(dataIndex)
                    val exists = file.exists()
                    close()
                    exists
                } else {
                    close()
                    false
                }
            }
        }

        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(URI(uri.toString())).exists()
        }
        return false
    }

    /**
     * 删除媒体[mediaUri]
     */
    @SuppressLint("CheckResult")
    fun removeMedia(context: Context, mediaUri: Uri?, callBack: ((Boolean) -> Unit)?) {
        if (mediaUri == null) {
            return
        }
        removeMediaAsync(context, arrayListOf(mediaUri)) {
            callBack?.invoke(it.isNotEmpty())
        }
    }

    /**
     * 异步删除媒体[mediaUris]
     */
    @SuppressLint("CheckResult")
    fun removeMediaAsync(
        context: Context,
        mediaUris: List<Uri>?,
        callBack: ((List<Uri>) -> Unit)?
    ) {
        // The same callback goes to both DeleteTask and DeleteResultHandler. It can therefore fire
        // once with the directly deleted URIs and again after the user confirms the rest.
        val task = DeleteTask(mediaUris, this, context, callBack)
        TaskFlow.from(task)
            .subscribeOn(ExecutorHolder.background())
            .observeOn(ExecutorHolder.mainThread())
            .subscribe(DeleteResultHandler(callBack))
    }

    /**
     * The fragment is added with `commitAllowingStateLoss` and then `executePendingTransactions`,
     * so it is attached before any intent is started from it. If `context` gives no
     * FragmentActivity, the fragment is still created and cached, but it is not added anywhere.
     */
    fun getPermissionFragment(): PermissionFragment? {
        if (permissionFragment == null) {
            permissionFragment = PermissionFragment()
            val activity = context.findFragmentActivity()
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.add(permissionFragment!!, "PermissionFragment")
                ?.commitAllowingStateLoss()
            fragmentManager?.executePendingTransactions()
        }
        return permissionFragment
    }

    // 删除本地媒体项
    fun deleteFromMediaStore(context: Context, file: File) {
        // The MIME type picks whether the images table or the video table is cleaned; any other
        // type deletes nothing.
        val fileType = FileInfo.getMimeType(file, context)
        try {
            when {
                // Only the row whose path equals this absolute path is deleted.
                MimeType.isImage(fileType) -> context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "_data = ?",
                    arrayOf(file.absolutePath)
                )

                MimeType.isVideo(fileType) -> context.contentResolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "_data = ?",
                    arrayOf(file.absolutePath)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 异步加载媒体列表
     */
    fun loadMediaList(
        context: Context,
        albums: Array<String>?,
        filePaths: Array<String>?,
        callBack: (List<MediaBean>) -> Unit
    ) {
        val task = LoadMediaTask(albums, filePaths, this, context)
        TaskFlow.from(task)
            .subscribeOn(ExecutorHolder.background())
            .observeOn(ExecutorHolder.mainThread())
            .subscribe(MediaListResultHandler(callBack))
    }

    /**
     * With albums ["Camera","Screenshots"], the selection is "(media_type=? OR media_type=?) AND
     * _size>0 AND (bucket_display_name=? OR bucket_display_name=?)". Its args are the image type,
     * the video type, "Camera" and "Screenshots". Rows come back newest-modified first.
     */
    fun queryAlbumMedia(context: Context, albums: Array<String>): MutableList<MediaBean> {
        val mediaList = mutableListOf<MediaBean>()
        val orSequence = StringBuilder().run {
            append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0")
            append(" AND ")
            append("(" + MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + "=?")
            for (index in 1 until albums.size) {
                append(" OR ${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}=?")
            }
            append(")")
            toString()
        }
        val selectionArgs = mutableListOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        selectionArgs.addAll(albums)
        var cursor: Cursor? = null
        try {
            // A fresh signal for each query lets `cancelQuery` abort this query. A cancellation or
            // other error is caught below, and the rows read so far are returned.
            cancellationSignal = androidx.core.os.CancellationSignal()
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                contentUri,
                projection,
                orSequence,
                selectionArgs.toTypedArray(),
                "${MediaStore.MediaColumns.DATE_MODIFIED}  desc",
                cancellationSignal
            )
            while (cursor != null && cursor.moveToNext()) {
                val fileId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                // The base URI follows the MIME type, so an image's URI points into the images
                // table. For example, an image with id 42 becomes the images external URI with
                // "/42" appended.
                val fileUri = when {
                    MimeType.isImage(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MimeType.isVideo(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                val mediaBean = MediaBean()
                mediaBean.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                mediaBean.mediaUri = ContentUris.withAppendedId(fileUri, fileId)
                mediaBean.mimeType = mimeType
                // `DATE_MODIFIED` is in seconds, and `createTime` is in milliseconds to match
                // `File.lastModified()` in `scanFileMedia`. For example, 12 becomes 12000.
                mediaBean.createTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)).toLong() * 1000
                if (MimeType.isVideo(mimeType)) {
                    // Duration is read only for video rows; image beans keep their default
                    // duration.
                    mediaBean.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION))
                }
                mediaList.add(mediaBean)
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            cancellationSignal = null
        } finally {
            cursor?.close()
        }
        return mediaList
    }

    // 遍历查询路径下的文件
    fun scanFileMedia(context: Context, filePaths: Array<String>): MutableList<MediaBean> {
        val mediaList = mutableListOf<MediaBean>()
        filePaths.forEach { path ->
            File(path).listFiles()?.forEach { file ->
                val fileUri = Uri.fromFile(file)
                val fileType = FileInfo.getMimeType(file, context)
                when {
                    MimeType.isImage(fileType) -> {
                        val mediaBean = MediaBean()
                        mediaBean.name = file.name
                        mediaBean.mediaUri = fileUri
                        mediaBean.mimeType = fileType
                        // Already in milliseconds, so this value sorts alongside the converted
                        // MediaStore times in LoadMediaTask.
                        mediaBean.createTime = file.lastModified()
                        mediaList.add(mediaBean)
                    }
                    MimeType.isVideo(fileType) -> {
                        val mediaBean = MediaBean()
                        mediaBean.name = file.name
                        mediaBean.mediaUri = fileUri
                        mediaBean.mimeType = fileType
                        mediaBean.createTime = file.lastModified()
                        mediaBean.duration = FileInfo.getDuration(file)
                        mediaList.add(mediaBean)
                    }
                    else -> {}
                }
            }
        }
        return mediaList
    }

    /**
     * 请求用户删除[deleteUris]文件（权限申请）
     */
    private fun requestUserToDeleteUris(
        deleteUris: List<Uri>,
        context: Context,
        callBack: ((List<Uri>) -> Unit)?
    ) {
        // An empty list returns at once, so calling this with no URIs needing confirmation is
        // harmless.
        if (deleteUris.isNotEmpty()){
            // `createDeleteRequest` exists only from Android R on, and it builds the system dialog
            // asking the user to approve deleting all these URIs.
            val intent = MediaStore.createDeleteRequest(context.contentResolver, deleteUris)
            try {
                getPermissionFragment()?.apply {
                    setResultCallback {
                        // The callback acts only when the fragment reports the value
                        // `REQUEST_CODE_DELETE`. Other values are ignored, and `callBack` is not
                        // invoked.
                        if (it == REQUEST_CODE_DELETE) {
                            //查询删除是否成功
                            val isEmpty = deleteUris.none {uri ->
                                fileExists(context, uri)
                            }
                            if (isEmpty){
                                //删除成功
                                callBack?.invoke(deleteUris)
                            }
                        }
                    }
                    startIntentSenderForResult(
                        intent.intentSender,
                        REQUEST_CODE_DELETE,
                        null, 0, 0, 0, null
                    )
                } ?: Log.e("AlbumTools", "requestUserToDeleteUris method invoke fail, permissionFragment must add in a fragmentActivity")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除[deleteUris]文件
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun deleteUrisOnExecutor(
        context: Context,
        deleteUris: List<Uri>,
        callBack: ((List<Uri>) -> Unit)?
    ) {
        // DeleteTask calls this from its background thread. The fragment transaction and the
        // intent start are therefore posted to the main thread.
        ExecutorHolder.mainThread().execute {
            requestUserToDeleteUris(deleteUris, context, callBack)
        }
    }
}
