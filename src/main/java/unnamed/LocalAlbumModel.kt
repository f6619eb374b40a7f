/*
 * Keeps an in-memory media list for one device album, plus the local thumbnail files that go with
 * it. After a connection succeeds, it fetches the album index as JSON and flattens it so that a
 * date header comes before each run of entries from the same local day; getMediaItems hands out
 * that same list. Thumbnail loading checks an index range on disk, requests the missing or invalid
 * files in one download, and reports each entry's status change with code 107 and its position.
 * Deleting, reloading and the download callbacks all change mediaList, so a running download finds
 * its entries again by thumbnail name instead of trusting stored positions. stateSDCard picks
 * which camera object to ask based on sdkProvider.
 */
package unnamed

import android.content.Context

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumData
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.ipc.localphotovideo.bean.ThumbnailStatus
import com.tuya.smart.ipc.localphotovideo.bean.buildLocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.model.ILocalAlbumModel
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

import android.text.TextUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class LocalAlbumModel(ctx: Context, handler: SafeHandler, devId: String, albumName: String) : AbsLocalAlbumModel(ctx, handler, devId, albumName),
    ILocalAlbumModel {
    /**
     * Attached to this model in init, before any other call can reach it.
     */
    private val albumTools = DeviceLocalAlbumTools()
    private val mediaList = ArrayList<IMediaBean>()
    /**
     * Resolved once from devId at construction; thumbnails are downloaded into this directory and
     * deleted from it.
     */
    private val thumbnailDir = DeviceIdUtil.getThumbnailDir(devId)

    init {
        albumTools.attach(this)
    }

    override fun isOnline(): Boolean {
        return super.inOnline()
    }

    override fun getMediaItems(): ArrayList<IMediaBean> {
        return mediaList
    }

    /**
     * isConnecting resolves through isConnect to the camera's isConnecting flag, so no second
     * connect starts while that flag is true. A successful connect reports 112 and then loads the
     * index right away.
     */
    override fun connect() {
        if (!isConnecting()) {
            mTuyaSmartCamera.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    resultSuccess(112, null)
                    loadAlbumIndex()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(113, null, errCode.toString())
                }
            })
        }
    }

    override fun cancelDownload() {
        mTuyaSmartCamera.cancelDownloadAlbumFile(null)
    }

    override fun loadAlbumIndex() {
        ensureConnected {
            // Code 114 is reported before the query is sent, whatever its outcome.
            resultSuccess(114, null)

            mTuyaSmartCamera.queryAlbumFileIndex(albumName, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    try {
                        // Any exception from parsing or list building lands in the catch and
                        // reports 116; by then mediaList has already been cleared and may hold
                        // only part of the entries.
                        val localAlbumData: LocalAlbumData = JSON.parseObject(data, LocalAlbumData::class.java)
                        // The list is cleared first and only refilled when the index has entries;
                        // 115 is reported either way.
                        mediaList.clear()
                        if (localAlbumData.count > 0) {
                            mediaList.clear()

                            // createTime is in seconds, hence the *1000 below. A header is added
                            // only when the day differs from the previous item's. Items dated day
                            // A, A, B give [A, a1, a2, B, b1]; an index ordered A, B, A would give
                            // A twice.
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            var lastDate = ""
                            localAlbumData.items.forEach { item ->
                                val filesDate = sdf.format(item.createTime * 1000L)
                                if (!TextUtils.equals(lastDate, filesDate)) {
                                    mediaList.add(MediaTimeBean().apply { title = filesDate })
                                    lastDate = filesDate
                                }

                                mediaList.add(buildLocalAlbumBean(item))
                            }
                        }
                        resultSuccess(115, null)
                    } catch (e: Exception) {
                        Logger3.b("LocalAlbumModel", "parse err: $e")
                        resultError(116, "", "parse err: $e")
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Logger3.b("LocalAlbumModel", "queryAlbumFileIndex onFailure: $errCode")
                    resultError(116, errCode.toString(), "queryAlbumFileIndex onFailure")
                }
            })
        }
    }

    override fun isConnect(): Boolean {
        return mTuyaSmartCamera.isConnecting
    }

    override fun isConnecting(): Boolean {
        return isConnect()
    }

    /**
     * Hands removeFiles to the inherited deleteFiles as its block, so local files and list entries
     * are only removed when that block runs.
     */
    override fun deleteFiles(filenames: List<String>) {
        deleteFiles(filenames) {
            removeFiles(filenames)
        }
    }

    /**
     * For each matching LocalAlbumBean, removes the media file, the thumbnail and the cached
     * thumbnail, then drops the entry. It goes through the iterator so the list can shrink during
     * the loop.
     */
    private fun removeFiles(filenames: List<String>) {
        val iterator = mediaList.iterator()
        while (iterator.hasNext()) {
            val mediaBean = iterator.next()
            if (mediaBean is LocalAlbumBean && filenames.contains(mediaBean.filename)) {
                DeviceLocalAlbumTools.deleteFile(DeviceIdUtil.getMediaDir(devId) + mediaBean.filename)
                DeviceLocalAlbumTools.deleteFile(thumbnailDir + mediaBean.thumbnailName)
                DeviceLocalAlbumTools.deleteFile(DeviceIdUtil.getThumbnailCacheDir(devId) + mediaBean.thumbnailName)
                iterator.remove()
            }
        }

        // 删除时间项, 当日期下无任何项目时, 该日期也应该删除
        val timeItems = ArrayList<IMediaBean>()
        // A header is orphaned when it is the last element or the next element is also a header.
        // For example, after deleting a2 from [A, a1, B, a2, C, c1], B is followed by C and is
        // collected. Headers are collected first and removed afterwards so that indices do not
        // shift during the scan.
        var i = 0
        while (i < mediaList.size) {
            if (mediaList[i] is MediaTimeBean && (i == mediaList.size - 1 || mediaList[i + 1] is MediaTimeBean)) {
                timeItems.add(mediaList[i])
            }
            i++
        }
        mediaList.removeAll(timeItems)
    }

    /**
     * Linear search over the inclusive range start..end, cut at the end of mediaList, which may
     * have shrunk since the range was taken. Returns -1 when nothing matches or the range is empty.
     */
    private fun findThumbnailPosition(start: Int, end: Int, thumbnailName: String?): Int {
        val last = minOf(end, mediaList.size - 1)
        if (start <= last) {
            var position = start
            while (true) {
                val media = mediaList[position]
                if (media is LocalAlbumBean && media.thumbnailName == thumbnailName) {
                    return position
                }
                if (position == last) {
                    break
                }
                position++
            }
        }
        return -1
    }

    override fun stateSDCard(): Int {
        return if (3 == sdkProvider) {
            if (mMQTTGWCamera == null || !mMQTTGWCamera.isSupportSdCardFormat() || !mMQTTGWCamera.isSupportSdCardFullStatus()) {
                5
            } else {
                // A value that is not an Int counts as 0 here and on the next line.
                val sdcardFormat = mMQTTGWCamera.getSdCardFormat() as? Int ?: 0
                val sdcardFullStatus = mMQTTGWCamera.getSdCardFullStatus() as? Int ?: 0
                // Infix and binds tighter than ==, so this tests the bitwise AND of the two
                // values. Format 1 and full status 2 give 0, which returns 5.
                if (sdcardFormat and sdcardFullStatus == 0) {
                    5
                } else if (mMQTTGWCamera.isSupportGatewaySdStatus()) {
                    // Falls back to 1 when the gateway status is not an Int.
                    mMQTTGWCamera.getGatewaySdStatus() as? Int ?: 1
                } else {
                    1
                }
            }
        } else {
            if (mMQTTCamera?.isSdCardSupported() != true) {
                5
            } else {
                // Falls back to 5 when the status value is not an Int.
                mMQTTCamera.getSdCardStatus() as? Int ?: 5
            }
        }
    }

    /**
     * 加载区间为 fromIndex-toIndex 的缩略图
     */
    override fun downloadThumbnails(fromIndex: Int, toIndex: Int) {

        // 检测是否存在, 不存在则创建任务
        val thumbnailNames = ArrayList<String?>()
        // 需下载缩略图的index
        val errTaskList = ArrayList<Int>()
        // Walks fromIndex..toIndex inclusive and indexes mediaList directly, so both bounds must
        // be valid positions. Date headers are skipped.
        if (fromIndex <= toIndex) {
            var i = fromIndex
            while (true) {
                val media = mediaList[i]
                if (media is LocalAlbumBean) {
                    val thumbnailName = media.thumbnailName
                    val thumbnailPath = thumbnailDir + thumbnailName
                    // 检测文件是否存在
                    val exists = File(thumbnailPath).exists()
                    if (!exists) {
                        thumbnailNames.add(thumbnailName)
                        errTaskList.add(i)
                    } else {
                        // A thumbnail that is present but turns out invalid below is first marked
                        // SUCCESS here, then marked LOADING again when it is queued.
                        if (media.status != ThumbnailStatus.SUCCESS) {
                            media.status = ThumbnailStatus.SUCCESS
                            resultSuccess(107, i)
                        }
                    }

                    // 文件存在但检测数据不完整
                    if (exists) {
                        if (!DeviceLocalAlbumTools.isFileValid(thumbnailPath)) {
                            Logger3.b("LocalAlbumModel", "exist but err, delete and download: $thumbnailPath")
                            val file = File(thumbnailPath)
                            if (file.exists()) {
                                file.delete()
                            }
                            thumbnailNames.add(thumbnailName)
                            errTaskList.add(i)
                        }
                    }
                }
                if (i == toIndex) {
                    break
                }
                i++
            }
        }
        if (thumbnailNames.isNotEmpty()) {
            // All missing names go in one request. Each queued position is set to LOADING and
            // reported before the download starts.
            val downloadThumbnailsParam = JSON.toJSONString(DownloadAlbumFiledBean2(thumbnailNames))
            errTaskList.forEach {
                val media = mediaList[it]
                if (media is LocalAlbumBean) {
                    media.status = ThumbnailStatus.LOADING
                    resultSuccess(107, it)
                }
            }
            ensureConnected {
                mTuyaSmartCamera.startDownloadAlbumFile(albumName, thumbnailDir, downloadThumbnailsParam, true, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        Logger3.d("LocalAlbumModel", "begin download album")
                    }

                    // Scans the whole list by thumbnail name rather than by the positions in
                    // errTaskList, so entries that moved after a delete or reload are still marked
                    // FAILED.
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mediaList.forEachIndexed { position, media ->
                            if (media is LocalAlbumBean && media.status == ThumbnailStatus.LOADING && thumbnailNames.contains(media.thumbnailName)) {
                                media.status = ThumbnailStatus.FAILED
                                resultSuccess(107, position)
                            }
                        }
                    }
                }, null, null, object : FileDownloadFinishCallBack {
                    // Called once per finished file. Code 0 marks that file SUCCESS, -30062 marks
                    // only that file FAILED, and -30061 or -10007 mark every still-LOADING
                    // requested thumbnail FAILED. Any other code changes nothing.
                    override fun onFinished(sessionId: Int, requestId: Int, filename: String?, index: Int, errCode: Int, camera: Any?) {
                        when (errCode) {
                            0 -> {
                                // Searches only the originally requested range, clamped to the
                                // list's current size. A file whose entry has moved outside that
                                // range is not found.
                                val finished = findThumbnailPosition(fromIndex, toIndex, filename)
                                if (finished >= 0) {
                                    errTaskList.remove(finished)
                                    val media = mediaList[finished]
                                    (media as LocalAlbumBean).status = ThumbnailStatus.SUCCESS
                                    resultSuccess(107, finished)
                                }
                            }
                            -30061, -10007 -> {
                                mediaList.forEachIndexed { position, media ->
                                    if (media is LocalAlbumBean && media.status == ThumbnailStatus.LOADING && thumbnailNames.contains(media.thumbnailName)) {
                                        media.status = ThumbnailStatus.FAILED
                                        resultSuccess(107, position)
                                    }
                                }
                            }
                            -30062 -> {
                                val finished = findThumbnailPosition(fromIndex, toIndex, filename)
                                if (finished >= 0) {
                                    errTaskList.remove(finished)
                                    val media = mediaList[finished]
                                    (media as LocalAlbumBean).status = ThumbnailStatus.FAILED
                                    resultSuccess(107, finished)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    companion object
}
