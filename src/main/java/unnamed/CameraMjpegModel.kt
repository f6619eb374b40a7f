/*
 * Drives MJPEG playback of a cloud video message. startPlayback clears and recreates a cache
 * folder, then asks the cloud video object to turn the video's I-frames into JPEG files there, and
 * sends the parsed frame list to the handler as message 11006. The download methods call
 * startVideoMessageDownload, whose start, progress and finish callbacks post messages 10106, 10107
 * and 10108 and keep isDowming in step, so onPause can cancel a running download through
 * cancelDownload. onResume registers a P2P listener that relays playback progress and duration as
 * message 10100, and onDestroy cancels conversion and deinitializes the cloud video. Results reach
 * callers only through mHandler, with 0 as the second argument on success and 1 on failure.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoBean
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.tuya.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.tuya.smart.ipc.messagecenter.utils.DownloadUtil
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 *
 * Mjpeg Model
 *
 */
class CameraMjpegModel(ctx: Context, devId: String, handler: SafeHandler) : BaseMediaPlayerModel(ctx, devId, handler), CameraMJEPGContract.Model {
    private val context: Context = ctx
    private var mPlayState: PlayerState = PlayerState.STATE_IDLE

    /**
     * True from a download's start callback until its finish, failure or cancel callback; onPause
     * reads it to decide whether to cancel.
     */
    private var isDowming = false

    /**
     * Registered in onResume; for each decoded YUV frame it forwards only progress and duration,
     * in a two-entry map, as message 10100.
     */
    private val mP2pListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress, nDuration, camera)
            val map = HashMap<String, Any>(2)
            map["progress"] = nProgress
            map["duration"] = nDuration
            mHandler.sendMessage(MessageFactory.getMessage(10100, 0, map))
        }

    }

    override fun startPlayback(videoUrl: String, encrypt: String) {

        // The cache folder sits under IPC_MJPEG and is named after what FileNameHelper derives
        // from the video URL.
        val path = DeviceIdUtil.getCachePath(context, "IPC_MJPEG/" + FileNameHelper.toFileName(videoUrl))
        val file = File(path)
        val parentFile = file.parentFile
        // Deletes the whole IPC_MJPEG parent folder, so frames cached for any earlier video are
        // removed before a new conversion writes into it.
        if (parentFile != null && parentFile.exists()) {
            FileUtil.deleteFile(file.parentFile)
        }
        // The path itself is created as a directory, because the conversion writes its JPEG files
        // inside it and convertIFramesToImages builds each item's path as cachePath/filename.
        if (!file.exists()) {
            file.mkdirs()
        }
        Logger.info("CameraMJEPGModel", "cache path: $path")
        // Conversion is started on the handler scheduler rather than the calling thread; its
        // result arrives later as message 11006.
        Schedulers2.getHandlerScheduler().execute { convertIFramesToImages(videoUrl, encrypt, path) }
    }


    override fun deleteMessages(id: List<String>) {
        // Hands the same id list to the base model's removeMessages.
        super@CameraMjpegModel.removeMessages(id)
    }

    override fun loadPlayUrl(videoUrl: String?, encrypt: String?) {
        videoUrl?.apply {

            val fileName = (when {
                this.contains("?") -> FileNameHelper.toFileName(this.substring(0, this.lastIndexOf('?')))
                else -> FileNameHelper.toFileName(this)

            }) + ".mp4"
            // The download runs inside ShareUtil's block into SHARE_PATH; it.onComplete() is
            // called only from the finish-success callback, so a failed download does not complete
            // the share.
            ShareUtil.shareFile(mContext, fileName, {
                cloudVideo()?.apply {
                    // Start, progress and finish are reported on separate callbacks: 10106 when
                    // the download begins, 10107 with each progress value, 10108 when it ends,
                    // with errCode attached on failures.
                    startVideoMessageDownload(videoUrl, encrypt, DeviceIdUtil.SHARE_PATH, fileName, null, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            Logger.info("CameraVideoActivity", "startVideoMessageDownload begin")
                            isDowming = true
                            mHandler.sendMessage(MessageFactory.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            Logger.error("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10106, 1, errCode))
                        }

                    }, { _, _, progress, _ ->
                        mHandler.sendMessage(MessageFactory.getMessage(10107, 0, progress))
                    }, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            Logger.info("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10108, 0))
                            it.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            Logger.error("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10108, 1, errCode))
                        }

                    })
                }
            }, false)
        }

    }


    /**
     * Runs on the handler scheduler; if cloudVideo() returns null nothing happens and no 11006
     * message is sent.
     */
    private fun convertIFramesToImages(
            videoUrl: String, encrypt: String, cachePath: String) {
        cloudVideo()?.apply {
            // 开始解析
            startConvertIFrameToImageForVideoMessage(videoUrl, encrypt, cachePath,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            run {
                                data?.apply {
                                    // The callback data is parsed as JSON into MJPEGInfoBean; a
                                    // null data string sends no message at all.
                                    val rxBean = JSON.parseObject(this, MJPEGInfoBean::class.java)
                                    Logger.info("CameraMJEPGModel", this)
                                    // Each frame gets its list position and a path under the cache
                                    // folder (filename "f1.jpg" in "/c" gives "/c/f1.jpg"). Only
                                    // when its timestamp is positive is that timestamp formatted
                                    // as local date-time text, read as epoch milliseconds.
                                    rxBean.jpegInfo?.forEachIndexed { index, bean ->
                                        bean.index = index
                                        bean.filePath = "$cachePath/${bean.filename}"
                                        if (bean.timestamp > 0) {
                                            bean.timestampString = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(bean.timestamp)
                                        }
                                    }
                                    val iframesLoadedMsg = MessageFactory.getMessage(11006, 0)
                                    // The list is sent as the message object; it is null if the
                                    // JSON has no jpegInfo.
                                    iframesLoadedMsg.obj = rxBean.jpegInfo
                                    mHandler.sendMessage(iframesLoadedMsg)
                                }
                            }

                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            // A failure sends only the failure marker, without the error code.
                            mHandler.sendMessage(MessageFactory.getMessage(11006, 1))
                        }
                    })
        }

    }

    /**
     * Both outcomes clear isDowming, so after one cancel attempt onPause will not try again;
     * message 10109 carries the result.
     */
    override fun cancelDownload() {
        cloudVideo()?.apply {
            cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    Logger.debug("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                    isDowming = false
                    mHandler.sendMessage(MessageFactory.getMessage(10109, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    Logger.debug("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                    isDowming = false
                    mHandler.sendMessage(MessageFactory.getMessage(10109, 1, errCode))
                }
            })
        }

    }

    override fun selectItem(bean: MJPEGInfoItemBean) {
        // The saved copy is named after the current time in milliseconds, e.g. 1234567890123.jpg,
        // not after the frame's own file name.
        val fileName = "${System.currentTimeMillis()}.jpg"
        DownloadUtil.downloadFile(mContext, fileName, DeviceIdUtil.DOWNLOAD_PATH, {
            // Copies the already extracted JPEG from the cache folder instead of fetching it
            // again.
            FileUtil.copyFile(File(bean.filePath), File("${DeviceIdUtil.DOWNLOAD_PATH}/$fileName"))
            it.onComplete()
        }, true)

    }

    override fun deleteItem(bean: MJPEGInfoItemBean) {
        // Copies the frame's cached JPEG into SHARE_PATH under its original file name and hands it
        // to ShareUtil; no file is removed.
        ShareUtil.shareFile(mContext, bean.filename, {
            FileUtil.copyFile(File(bean.filePath), File("${DeviceIdUtil.SHARE_PATH}/${bean.filename}"))
            it.onComplete()
        }, true)

    }

    override fun startDownload(videoUrl: String, encrypt: String) {
        // Named by the current time in milliseconds, unlike loadPlayUrl, which names the file
        // after the URL.
        val fileName = "${System.currentTimeMillis()}.mp4"
        DownloadUtil.downloadFile(mContext, fileName, DeviceIdUtil.DOWNLOAD_PATH, {
            // Exceptions thrown while starting the download are printed and swallowed, and then
            // it.onComplete() is not called for this download.
            try {
                cloudVideo()?.apply {
                    startVideoMessageDownload(videoUrl, encrypt, DeviceIdUtil.DOWNLOAD_PATH, fileName, null, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            Logger.debug("CameraMJEPGModel", "startVideoMessageDownload begin")
                            isDowming = true
                            mHandler.sendMessage(MessageFactory.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            Logger.error("CameraMJEPGModel", "startVideoMessageDownload onFailure $errCode")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10106, 1, errCode))
                        }

                    }, { _, _, progress, _ ->
                        Logger.debug("CameraMJEPGModel", "startVideoMessageDownload progress:$progress")
                        mHandler.sendMessage(MessageFactory.getMessage(10107, 0, progress))
                    }, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            Logger.debug("CameraMJEPGModel", "startVideoMessageDownload finish onSuccess")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10108, 0))
                            it.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            Logger.error("CameraMJEPGModel", "startVideoMessageDownload finish onFailure $errCode")
                            isDowming = false
                            mHandler.sendMessage(MessageFactory.getMessage(10108, 1, errCode))
                        }

                    })
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false)

    }

    /**
     * Conversion is cancelled before the cloud video is deinitialized, and each step has its own
     * null check on cloudVideo().
     */
    override fun onDestroy() {
        super@CameraMjpegModel.onDestroy()
        cloudVideo()?.apply {
            cancelConvertIFrameToImageForVideoMessage()
        }
        cloudVideo()?.apply {
            deinitCloudVideo()
        }

    }

    override fun onPause() {
        // Only a download that has started and has not yet finished, failed or been cancelled is
        // cancelled here.
        if (isDowming) {
            cancelDownload()
        }

    }

    override fun onResume() {
        // The listener is registered on every resume, and nothing in this class unregisters it.
        cloudVideo()?.apply {
            registorOnP2PCameraListener(mP2pListener)

        }
    }

    companion object

}
