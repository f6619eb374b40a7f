/*
 * Downloads a panorama's source image or images from a camera's on-device temporary album over
 * P2P, stitches them into one panorama, encrypts it and uploads it with its description to the
 * cloud. The public entry is startStitchingPanorama: it queries the album index, then
 * downloadImgFromDevice, the stitch success callback, upload, fileUpload and uploadPanoramaInfo
 * run in that order, each handing its result to the next. One volatile state value is shared by
 * every stage and by cancelStitchingPanorama: each stage sets it when it begins, and the download
 * and upload stages first check it for CANCELED. Every failure goes through callbackFailure, which
 * resets the state to IDLE.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.asynclib.schedulers.Scheduler
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.camera.stitch.TYIPCStitchManager
import com.tuya.smart.camera.uiview.utils.EncryptUtils
import com.tuya.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumData
import com.tuya.smart.ipc.localphotovideo.bean.UploadUrlGetBean
import com.tuya.smart.ipc.localphotovideo.bean.buildLocalAlbumBean
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 功能：摄像机相册管理
 *
 * @param devId 摄像机ID
 *
 */
class DeviceAlbumManager(private val devId: String, private val p2pCamera: ITuyaSmartCameraP2P<*>) {

    //保存拼接图片的文件夹
    private val savedFolder = DeviceIdUtil.folderName(devId)
    /**
     * Owns the upload URL request, the info request and the running upload call, so that
     * cancelling during UPLOADING can stop them through cancelAll.
     */
    @SuppressLint("TuyaCheckDestroy")
    private var callManager: CallManager? = CallManager()

    /**
     * Written from the caller's thread, P2P callbacks, scheduler tasks and OkHttp callbacks, so it
     * is volatile; it tells cancelStitchingPanorama which stage to stop.
     */
    @Volatile
    private var state = StitchState.IDLE

    companion object {
        private const val TAG = "DeviceAlbumManager"
    }

    /**
     * 失败回调
     */
    private fun callbackFailure(failure: (String, String) -> Unit, errMsg: String, errCode: String) {
        // Invokes the caller's failure callback before resetting to IDLE, so any later cancel is
        // rejected by the else branch and a new start begins from a clean state.
        Logger6.error(TAG, "callbackFailure errMsg: $errMsg, errCode: $errCode")
        failure.invoke(errMsg, errCode)
        state = StitchState.IDLE
    }

    //从设备下载全景原图
    private fun downloadImgFromDevice(
        bean: LocalAlbumBean,
        success: (String) -> Unit,
        failure: (String, String) -> Unit) {

        Logger6.debug(TAG, "downloadImgFromDevice start")

        // A cancel can arrive between the index query and this scheduled task; the flow then ends
        // here with code "0" before any download starts.
        if (state == StitchState.CANCELED){
            callbackFailure(failure, "Panorama stitching request cancelled", "0")
            return
        }
        state = StitchState.DOWNLOADING

        // With savedFolder S and a type 3 entry named N, images go to S+N, the name appended with
        // no separator, and the stitched result is written to S plus originName; other types
        // download straight into S.
        var saveSubFolder = savedFolder
        //类型为3的条目下载到以文件名命名的子文件夹
        if (bean.type == 3) {
            saveSubFolder += bean.filename
            val file = File(saveSubFolder)
            if (!file.exists()) {
                file.mkdirs()
            }
        }

        val fileList: MutableList<String> = ArrayList()
        fileList.add(bean.filename)
        // The download request names exactly one file, the album entry chosen in
        // startStitchingPanorama.
        val algorith = DownloadAlbumFiledBean2(fileList)
        val jsonString = JSON.toJSONString(algorith)

        //下载的目标文件夹(设备端图片下载到手机本地路径)
        p2pCamera.startDownloadAlbumFile("ipc_panorama_tmp",
            saveSubFolder, jsonString, false,
            object : OperationDelegateCallBack {
                // Success here only means the download was accepted; completion and errors arrive
                // in onFinished below.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Logger6.debug(TAG, "StartDownloadAlbumFile start")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callbackFailure(failure, "StartDownloadAlbumFile fail", "$errCode")
                }

            }, null, object : FileDownLoadProgressCallBack {
                override fun onProgress(sessionId: Int, requestId: Int, pos: Int, filename: String?, camera: Any?) {
                    Logger6.debug(TAG, "Download progress:$pos")
                }
            }, object : FileDownloadFinishCallBack {
                override fun onFinished(sessionId: Int, requestId: Int, filename: String?,
                                        index: Int, errCode: Int, camera: Any?) {
                    // A type 3 entry also counts as finished when the device reports the name
                    // "all"; completions for any other name are ignored unless they carry index -1
                    // with an error.
                    if ((bean.filename == filename) || (bean.type == 3 && filename == "all")){
                        if (errCode == 0) {
                            // cancelStitchingPanorama sets CANCELED before asking the device to
                            // stop, so a download that still completes successfully ends here
                            // instead of starting the stitch.
                            if (state == StitchState.CANCELED){
                                callbackFailure(failure, "Panorama stitching request cancelled", "0")
                                return
                            }
                            Logger6.debug(TAG, "downloadImgFromDevice finish")
                            state = StitchState.STITCHING

                            try {
                                // Stitches the images in saveSubFolder into savedFolder plus
                                // originName; its success callback passes the output path on to
                                // upload, and its failure callback passes along the stitcher's
                                // error value.
                                TYIPCStitchManager.startStitchPanorama(
                                    saveSubFolder,
                                    savedFolder + bean.originName,
                                    //开始回调
                                    {

                                    },
                                    { targetPath ->
                                        //先加密，再上传
                                        upload(File(targetPath), success, failure)
                                    },
                                    {
                                        callbackFailure(failure, "Stitch panorama fail", "$it")
                                    }
                                )
                            } catch (ex: Exception) {
                                // An exception thrown while starting the stitch is reported with
                                // an empty error code.
                                ex.printStackTrace()
                                Logger6.error(TAG, "Stitch panorama throw error")
                                callbackFailure(failure, "Stitch panorama throw error", "")
                            }
                        } else {
                            callbackFailure(failure, "Download failed", "$errCode")
                        }
                    }else if (index == -1 && errCode != 0) {
                        callbackFailure(failure, "Download failed, ${bean.toString()}", "$errCode")
                    }
                }

            })

    }

    /**
     * 停止图片拼接流程
     *
     * @param success 成功回调
     * @param failure 失败回调
     */
    fun cancelStitchingPanorama(success: () -> Unit, failure: (String) -> Unit){
        Logger6.debug(TAG, "cancelStitchingPanorama start:${state}")
        // The state at call time picks what to cancel, while CANCELED is set first so any stage
        // that checks it sees the cancel.
        val cancelState = state
        state = StitchState.CANCELED

        //取消的时机，以cancel方法被调用时刻的state为准
        when (cancelState) {
            // Success is reported only when the device confirms the cancel; if the confirmation
            // fails, the state stays CANCELED.
            StitchState.DOWNLOADING -> {
                //取消下载
                p2pCamera.cancelDownloadAlbumFile(object : OperationDelegateCallBack{
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        success.invoke()
                        Logger6.debug(TAG, "cancelStitchingPanorama cancel download success")
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        failure.invoke("CancelStitchingPanorama fail:$errCode")
                        Logger6.error(TAG, "CancelStitchingPanorama fail:$errCode")
                    }

                } )
            }
            StitchState.UPLOADING -> {
                //停止获取url, fileUpload，
                //取消上传
                callManager?.cancelAll()
                // Success is reported right after cancelAll, without waiting for the requests to
                // end.
                success.invoke()
                Logger6.debug(TAG, "cancelStitchingPanorama cancel upload success")
            }
            StitchState.STITCHING -> {
                //取消拼接
                TYIPCStitchManager.cancelStitchPanorama{
                }
                // Success is reported at once; the stitch manager's cancel callback is left empty.
                success.invoke()
                Logger6.debug(TAG, "cancelStitchingPanorama cancel stitch success")
            }
            else -> {
                // In IDLE or an already CANCELED state there is nothing to stop, so the earlier
                // state is put back and the cancel is reported as failed.
                state = cancelState
                failure.invoke("CancelStitchingPanorama fail, last stitch state is $cancelState")
                Logger6.error(TAG, "CancelStitchingPanorama fail, last stitch state is $cancelState")
            }
        }
    }

    /**
     * 启动图片拼接流程
     *
     * @param success 成功回调
     * @param failure 失败回调
     */
    fun startStitchingPanorama(success: (String) -> Unit,
                                       failure: (String, String) -> Unit) {
        Logger6.debug(TAG, "startStitchingPanorama start")

        // The device is not queried unless this check passes; a false result ends the flow with
        // code "0".
        val result = PermissionUtils3.requestPermission(
            ActivityStack.getTopActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            10,
            R.string.pps_open_storage
        )
        if (!result) {
            callbackFailure(failure, "No external storage permission", "0")
            return
        }

        //设备端临时相册名
        val tempFolder = "ipc_panorama_tmp"
        //查询设备相册文件索引
        p2pCamera.queryAlbumFileIndex(tempFolder, object : OperationDelegateCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                try {
                    val localAlbumData =
                        JSON.parseObject(data, LocalAlbumData::class.java)
                    // Only the first entry of the temporary album is used; an empty album is
                    // reported as a failure.
                    if (localAlbumData.items.size > 0) {
                        val localAlbumBean = localAlbumData.items[0]
                        val bean = localAlbumBean.buildLocalAlbumBean()

                        // The download is started through the handler scheduler, not from inside
                        // the P2P query callback.
                        val scheduler: Scheduler = Schedulers2.getHandlerScheduler()
                        scheduler.execute {
                            //开始下载图片
                            downloadImgFromDevice(bean, success, failure)
                        }
                    } else {
                        callbackFailure(failure, "Album is null", "0")
                    }
                } catch (ex: Exception) {
                    // Any exception while parsing or building the bean is reported with the raw
                    // response text included.
                    callbackFailure(failure, "Json parse err, data is $data", "0")
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                callbackFailure( failure, "QueryAlbumFileIndex fail", "$errCode")
            }

        })
    }

    /**
     * 图片加密上传流程
     *
     * @param srcFile 被加密的文件
     * @param success 成功回调
     * @param failure 失败回调
     */
    private fun upload(srcFile: File, success: (String) -> Unit, failure: (String, String) -> Unit) {

        // Reached from the stitch success callback; a cancel during stitching stops the flow here,
        // before any URL is requested.
        if (state == StitchState.CANCELED){
            callbackFailure(failure, "Panorama stitching request cancelled", "0")
            return
        }

        Logger6.debug(TAG, "upload, file:${srcFile.absolutePath}")
        state = StitchState.UPLOADING
        callManager?.getUploadUrl(devId, object : Business.ResultListener<UploadUrlGetBean>{
            override fun onSuccess(
                response: BusinessResponse?,
                result: UploadUrlGetBean?,
                message: String?
            ) {
                Logger6.debug(TAG, "GetAudioUploadUrl success")
                if (result != null) {
                    // Encrypts with the localKey returned alongside the URL, writing
                    // encryptPanorama.jpg next to the stitched file, then uploads that encrypted
                    // copy.
                    Schedulers2.getHandlerScheduler().execute {
                        //取到值时做一个加密
                        val file = EncryptUtils.encryptFile(result.localKey, srcFile, srcFile.parent + "/" + "encryptPanorama.jpg")
                        //上传文件
                        fileUpload(file, result, success, failure)
                    }
                } else {
                    callbackFailure(failure, "GetAudioUploadUrl result is null", "0")
                }
            }

            override fun onFailure(
                response: BusinessResponse?,
                result: UploadUrlGetBean?,
                message: String?
            ) {
                // When response is null, the safe call yields null and toString turns it into the
                // string "null" for the error code.
                callbackFailure(failure, "GetAudioUploadUrl fail, $message", response?.errorCode.toString())
            }
        })
    }

    /**
     * 文件上传
     *
     * @param urlGetBean url实体
     * @param srcFile 上传的文件
     * @param success 成功回调
     * @param failure 失败回调
     */
    private fun fileUpload(srcFile: File,
                           urlGetBean: UploadUrlGetBean,
                           success: (String) -> Unit,
                           failure: (String, String) -> Unit
    ) {
        // An empty URL stops the flow before any request is built.
        if (TextUtils.isEmpty(urlGetBean.url)) {
            callbackFailure(failure, "FileUpload url is empty", "0")
            return
        }

        Logger6.debug(TAG, "FileUpload start")
        // The body's media type is read from the same Content-Type header that the loop below also
        // adds to the request.
        val type = MediaType.parse(urlGetBean.headers["Content-Type"].toString())
        // The encrypted file is sent as the body of an HTTP PUT.
        val requestBuilder = Request.Builder().url(urlGetBean.url).put(RequestBody.create(type, srcFile))
        for ((key, value) in urlGetBean.headers) {
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()
        val call = TuyaSmartNetWork.getOkHttpClient().newCall(request)
        // The live call is registered so a cancel during UPLOADING can reach it, and it is cleared
        // again on every outcome of the request.
        callManager?.setCall(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, ex: IOException) {
                callbackFailure(failure, "FileUpload fail, ${ex.message}", "0")
                callManager?.setCall(null)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Only the status code is used, so the response is closed before it is checked.
                response.close()
                if (!response.isSuccessful) {
                    // A non-2xx status passes the HTTP code as both part of the message and the
                    // error code.
                    callbackFailure(failure, "FileUpload fail, code:${response.code()}", "${response.code()}")
                    callManager?.setCall(null)
                    return
                }
                Logger6.debug(TAG, "FileUpload success, url:${urlGetBean.url}")

                //上传全景图的描述信息
                uploadPanoramaInfo(srcFile, urlGetBean, success, failure)
                callManager?.setCall(null)
            }
        })
    }

    /**
     * 上传全景图的描述信息
     *
     * @param srcFile 被加密的文件
     * @param urlGetBean url返回实体
     * @param success  成功回调
     * @param failure  失败回调
     */
    private fun uploadPanoramaInfo(srcFile: File,
                                   urlGetBean: UploadUrlGetBean,
                                   success: (String) -> Unit,
                                   failure: (String, String) -> Unit) {
        Logger6.debug(TAG, "uploadPanoramaInfo start")
        // Describes the upload to the cloud: the device, the encryption key, and the bucket and
        // object key returned with the upload URL.
        val params = mapOf("devId" to devId, "key" to urlGetBean.localKey, "bucket" to urlGetBean.bucket, "path" to urlGetBean.key)

        callManager?.sendUploadInfo(params, object : Business.ResultListener<Boolean>{
            override fun onSuccess(
                response: BusinessResponse?,
                result: Boolean?,
                message: String?
            ) {
                Logger6.debug(TAG, "UploadPanoramaInfo success, id:${result}")
                val absolutePath: String = srcFile.absolutePath

                // The caller receives the local path of the encrypted copy, not the stitched
                // image. This path does not reset the state, so it stays UPLOADING.
                success.invoke(absolutePath)
                Logger6.debug(TAG, "startStitchingPanorama end")
            }

            override fun onFailure(
                response: BusinessResponse?,
                result: Boolean?,
                message: String?
            ) {
                // The backend's error message and code are passed on, and the state returns to
                // IDLE like every other failure.
                callbackFailure(failure, "UploadPanoramaInfo fail, ${response?.errorMsg}", response?.errorCode.toString())
            }
        })
    }
}
