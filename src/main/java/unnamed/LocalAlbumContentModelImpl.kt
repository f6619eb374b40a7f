/*
 * Shows one camera album item, photo or video, in a Drawee view, downloading the original from the
 * camera when no usable local copy exists, and reports each stage as a numbered result code.
 * loadOriginImg maps callback events to resultSuccess or resultError codes, then runs either
 * loadPhoto2 or loadVideo2. Both chain showImage steps with downloadOrigin, switching between the
 * main thread and Schedulers.io(). downloadOrigin turns the SDK's callback download into an
 * Observable that emits true once the requested file arrives. Three per-device directories are
 * fixed at construction and shared by loading, thumbnail generation and deleteMedia.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.media.ThumbnailUtils
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.model.ILocalAlbumContentModel
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.tuya.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class LocalAlbumContentModelImpl constructor(ctx: Context, handler: SafeHandler, devId: String, albumName: String) : AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {

    private val albumTools = DeviceLocalAlbumTools()
    /**
     * Holds persistent thumbnails written by generateThumbnail. File names are appended with plain
     * +, so this code inserts no separator.
     */
    private val thumbnailDir: String
    private val originDir: String
    /**
     * Holds only video thumbnails made by ensureVideoThumbnail after a video is available locally.
     * deleteLocalFiles also clears them.
     */
    private val cacheDir: String

    init {
        thumbnailDir = DeviceIdUtil.getThumbnailDir(devId)
        originDir = DeviceIdUtil.getMediaDir(devId)
        cacheDir = DeviceIdUtil.getThumbnailCacheDir(devId)
        albumTools.attach(this)
    }

    /**
     * Writes a thumbnail into thumbnailDir. For videos the SDK extracts a frame from the MP4. For
     * photos the decoded bitmap is scaled so its long edge is 480. It runs after a load, so even
     * an already valid original can refresh a missing or broken thumbnail.
     */
    private fun generateThumbnail(bean: LocalAlbumBean) {
        val thumbnailPath = thumbnailDir + bean.thumbnailName
        val thumbnailExists = File(thumbnailPath).exists()
        val thumbnailValid = DeviceLocalAlbumTools.isImageFileValid(thumbnailPath)
        // Same as !exists || !valid: a thumbnail is rebuilt when it is absent or fails the image
        // check.
        if (!thumbnailExists || thumbnailExists && !thumbnailValid) {
            if (bean.isVideo) {
                TuyaCameraSDK.genMp4Thumbnail(originDir + bean.filename, thumbnailDir + bean.thumbnailName)
            } else {
                DeviceLocalAlbumTools.decodeBitmap(originDir + bean.filename) {
                    bitmap ->
                    if (bitmap != null) {
                        val width = bitmap.width
                        val height = bitmap.height
                        // 长边缩放到480，短边按比例缩放
                        var tmpWidth = 480
                        var tmpHeight = 480
                        // Example: 4000x3000 gives tmpHeight = 3000*480/4000 = 360, so 480x360. A
                        // 3000x4000 portrait gives 360x480. A square falls to the else branch and
                        // stays 480x480.
                        if (width > height) {
                            tmpHeight = bitmap.height * 480 / bitmap.width
                        } else {
                            tmpWidth = bitmap.width * 480 / bitmap.height
                        }
                        // extractThumbnail scales and center-crops to the target. The target keeps
                        // the source aspect ratio up to integer rounding, so almost nothing is
                        // cropped.
                        val thumbnailBitmap = ThumbnailUtils.extractThumbnail(bitmap, tmpWidth, tmpHeight)
                        ThumbnailSaver.save(thumbnailBitmap, thumbnailDir, bean.filename)
                    }
                }
            }
        }
    }

    /**
     * Does nothing for photos. For a video it creates the cacheDir frame that loadVideo2 displays
     * once the original is present.
     */
    private fun ensureVideoThumbnail(bean: LocalAlbumBean) {
        val thumbnailPath = cacheDir + bean.thumbnailName
        val thumbnailExists = File(thumbnailPath).exists()
        val thumbnailValid = DeviceLocalAlbumTools.isImageFileValid(thumbnailPath)

        if (!thumbnailExists || thumbnailExists && !thumbnailValid) {
            if (bean.isVideo) {
                TuyaCameraSDK.genMp4Thumbnail(originDir + bean.filename, cacheDir + bean.thumbnailName)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun loadOriginImg(albumName: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean) {
        Logger6.info(TAG, "loadOriginImg: " + bean.filename)
        // Maps stages to codes: onLoading gives 100 with the percent, onDownloadSuc 101, onFailed
        // an error 102 with the message, onStart 103, onThumbnailShow 104 with the flag, and
        // onOriginShow 105 on success or 106 on failure.
        val loadOriginImgCallback = object : LoadOriginImgCallback {
            override fun onStart() {
                Logger6.debug(TAG, "loadOriginImg onStart")
                resultSuccess(103, null)
            }

            override fun onLoading(percent: Int) {
                Logger6.debug(TAG, "loadOriginImg onLoading $percent")
                resultSuccess(100, percent)
            }

            override fun onDownloadSuc() {
                Logger6.debug(TAG, "loadOriginImg onDownloadSuc")
                resultSuccess(101, null)
            }

            override fun onFailed(errMsg: String) {
                Logger6.debug(TAG, "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
            }

            override fun onThumbnailShow(isSuc: Boolean) {
                Logger6.debug(TAG, "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
            }

            override fun onOriginShow(isSuc: Boolean) {
                Logger6.debug(TAG, "loadOriginImg onOriginShow $isSuc")
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
            }
        }

        val observable = if (bean.isVideo) {
            loadVideo2(albumName, ig, bean, loadOriginImgCallback)
        } else {
            loadPhoto2(albumName, ig, bean, loadOriginImgCallback)
        }

        // The Disposable from subscribe is not kept, hence the CheckResult suppression. Errors
        // reach only the log here, because the callback has already sent code 102 for download
        // failures.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { Logger6.debug(TAG, "loadOriginImg finish") },
                        { throwable -> Logger6.debug(TAG, "loadOriginImg error $throwable") },
                        { Logger6.debug(TAG, "loadOriginImg complete") }
                )
    }

    /**
     * Emits true and completes once the named file finishes with errCode 0. It errors on a failed
     * start or a failed finish. onStart fires only after ensureConnected runs its block, so
     * nothing is requested until that block runs.
     */
    private fun downloadOrigin(name: String, originName: String, callback: LoadOriginImgCallback?): Observable<Boolean> {
        return Observable.create {
            emitter ->

            val downloadAlbumFile = DownloadAlbumFiledBean2(ArrayList<String>().apply { add(originName) })
            // The request carries a single-name list, serialized with fastjson.
            val downloadAlbumFileStr = JSON.toJSONString(downloadAlbumFile)
            ensureConnected {
                 callback?.onStart()
                 // The file lands in originDir, the path every later showImage and thumbnail step
                 // reads. A successful start only logs; completion comes from the finish callback.
                 mTuyaSmartCamera.startDownloadAlbumFile(name, originDir, downloadAlbumFileStr, false, object: OperationDelegateCallBack{
                     override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                         Logger6.debug(TAG, "startDownloadAlbumFile suc")
                     }

                     override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                         // The disposed checks stop a late SDK callback from signalling an
                         // Observable that is no longer subscribed.
                         if (!emitter.isDisposed) {
                             callback?.onFailed(errCode.toString())
                             emitter.onError(Throwable("download failed: $errCode"))
                         }
                     }
                 }, null, object :  FileDownLoadProgressCallBack{
                     override fun onProgress(sessionId: Int, requestId: Int, pos: Int, filename: String?, camera: Any?) {
                         callback?.onLoading(pos)
                     }
                 }, object : FileDownloadFinishCallBack{
                     override fun onFinished(sessionId: Int, requestId: Int, filename: String?, index: Int, errCode: Int, camera: Any?) {
                         // Finish events for other file names are ignored. The one exception is
                         // index == -1 with a nonzero errCode, which also fails this request.
                         if (originName == filename) {
                             if (errCode == 0) {
                                 callback?.onDownloadSuc()
                                 emitter.onNext(true)
                                 emitter.onComplete()
                             } else {
                                 if (!emitter.isDisposed) {
                                     callback?.onFailed(errCode.toString())
                                     emitter.onError(Throwable("download failed: $errCode"))
                                 }
                             }
                         } else if (index == -1 && errCode != 0) {
                             if (!emitter.isDisposed) {
                                 callback?.onFailed(errCode.toString())
                                 emitter.onError(Throwable("download failed: $errCode"))
                             }
                         }
                     }
                 } )
            }
        }
    }

    /**
     * Deleting a corrupt original makes the first showImage fail, which sends the flow down the
     * thumbnail-and-download path.
     */
    private fun loadPhoto2(name: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean, callback: LoadOriginImgCallback): Observable<Boolean> {
        val filename = bean.filename

        // 原图存在但损坏时删除
        val originPath = originDir + filename
        val originFile = File(originPath)

        if (originFile.exists() && !DeviceLocalAlbumTools.isImageFileValid(originPath)) {
            // Logs under a literal tag rather than TAG.
            Logger6.warn("LocalAlbumModel", "exist but err, delete and download: $originPath")
            if (originFile.exists()) {
                originFile.delete()
            }
        }

        // 1. 尝试显示原图
        return  DeviceLocalAlbumTools.showImage(ig, originDir + filename)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter {
                    // A shown original is reported and then filtered out. The stream ends empty,
                    // so the download steps are skipped, but doOnComplete still runs
                    // generateThumbnail.
                    if (it) callback.onOriginShow(true)

                    !it
                }
                .observeOn(AndroidSchedulers.mainThread())
                // 2. 显示缩略图
                .concatMap { DeviceLocalAlbumTools.showImage(ig, thumbnailDir + filename) }
                .observeOn(Schedulers.io())
                // 3. 下载原图
                .concatMap {
                    // The thumbnail result is reported, yet the download proceeds whether or not
                    // the thumbnail could be shown.
                    callback.onThumbnailShow(it)

                    downloadOrigin(name, filename, callback)
                 }
                .observeOn(AndroidSchedulers.mainThread())
                // 4. 显示原图
                .concatMap { DeviceLocalAlbumTools.showImage(ig, originDir + filename) }
                .doOnNext { callback.onOriginShow(it) }
                .observeOn(Schedulers.io())
                .doOnComplete {
                    // 5. 生成缩略图
                    generateThumbnail(bean)
                }
    }

    /**
     * Unlike photos, the original video is never displayed directly. What is shown is a frame in
     * cacheDir, after the file is confirmed present or downloaded.
     */
    private fun loadVideo2(name: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean, callback: LoadOriginImgCallback): Observable<Boolean> {
        // 1. 尝试显示原视频
        val  originPath= originDir + bean.filename
        val originFile = File(originPath)

        var originExist = originFile.exists()
        // Uses the generic file check, not the image check. If delete fails, originExist stays
        // true and the file is treated as present.
        if (originExist && !DeviceLocalAlbumTools.isFileValid(originPath)) {
            if (originFile.delete()) {
                Logger6.debug(TAG,"video file abnormal, delete and download")
                originExist = false
            }
        }

        // Observable.just(true) skips the thumbnail and download steps, so a valid local video
        // goes straight to the cache-frame steps.
        return (if (originExist) {
            // 文件存在且未损坏
            Observable.just(true)
        } else {
            DeviceLocalAlbumTools.showImage(ig, thumbnailDir + bean.thumbnailName)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    // 2. 显示缩略图
                    .concatMap {
                        callback.onThumbnailShow(it)
                        // 3. 下载原视频
                        downloadOrigin(name, bean.filename, callback)
                    }
        })
                .doOnNext {
                    // 4. 生成cache缩略图
                    ensureVideoThumbnail(bean)
                }
                .observeOn(AndroidSchedulers.mainThread())
                 // 5. 显示生成的缩略图
                .concatMap { DeviceLocalAlbumTools.showImage(ig, cacheDir + bean.thumbnailName) }
                .doOnNext {
                    // The cache frame's display result stands in for showing the original video,
                    // giving code 105 or 106.
                    callback.onOriginShow(it)
                    // 6. 生成generate缩略图
                    generateThumbnail(bean)
                }
    }

    /**
     * Reports the camera's isConnecting flag.
     */
    override fun isConnect(): Boolean = mTuyaSmartCamera.isConnecting

    override fun cancelDownload() {
        // Passes null as the callback, so the outcome of the cancel itself is not observed here.
        mTuyaSmartCamera.cancelDownloadAlbumFile(null)
    }

    /**
     * Camera-side deletion goes through the inherited deleteFiles with a one-element list. The
     * local original and both thumbnails are removed only when deleteFiles invokes the lambda.
     */
    override fun deleteMedia(mediaBean: LocalAlbumBean) {
        val list = ArrayList<String>()
        list.add(mediaBean.filename)

        deleteFiles(list) {
            deleteLocalFiles(mediaBean)
        }
    }

    /**
     * Clears all three local copies: the original, the persistent thumbnail and the video cache
     * frame.
     */
    private fun deleteLocalFiles(item: LocalAlbumBean) {
        val path = originDir + item.filename
        DeviceLocalAlbumTools.deleteFile(path)
        DeviceLocalAlbumTools.deleteFile(thumbnailDir + item.thumbnailName)
        DeviceLocalAlbumTools.deleteFile(cacheDir + item.thumbnailName)
    }

    /**
     * Releases nothing: download subscriptions are not tracked, so none are disposed here.
     */
    override fun onDestroy() {
    }


    companion object {
        private const val TAG = "LocalAlbumContentModel"
    }
}
