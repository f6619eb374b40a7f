/*
 * Shares a cloud video message. shareVideo takes a "<url>@<name>" segment from the map's
 * "mediaUrl" entry, or, if that is empty, decodes it from the hex string under "hexUrl" as UTF-8.
 * Only when "type" is "3" and a URL part was found does it call ShareUtil.shareFile with a ".mp4"
 * target name. The lambda passed there shows a loading dialog and starts the camera download, and
 * the last OperationCallBack completes the CacheCallback when the download succeeds. Either
 * callback's failure is logged, and the dialog is dismissed and a toast shown by posting to the
 * main looper.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil

object CloudVideoShare {

    /**
     * A null map gives no segment and fails the type check, so nothing is shared; with a null
     * camera the lambda only shows the loading dialog.
     */
    fun shareVideo(context: Context, map: Map<String, Any>?, mCloudVideoCamera: ITYCloudVideo?) {
        var mediaUrl = ""
        var fileName = ""
        // Any value type is accepted through toString(), and a non-empty "mediaUrl" takes
        // precedence over "hexUrl".
        var segment: String? = map?.get("mediaUrl")?.toString()
        if (TextUtils.isEmpty(segment)) {
            // The safe cast turns a non-String "hexUrl" value into null, which the emptiness check
            // then skips.
            val hexUrl = map?.get("hexUrl") as? String
            if (!TextUtils.isEmpty(hexUrl)) {
                val data = HexUtil.hexStringToBytes(hexUrl)
                if (data != null) {
                    segment = String(data, Charsets.UTF_8)
                }
            }
        }

        // "<url>@<second part>" is split at the last '@'
        if (segment != null && (segment.contains("@"))) {
            // Splitting at the last '@' turns "a@b@c" into mediaUrl "a@b" and fileName "c"; a
            // segment without '@' leaves both empty.
            mediaUrl = segment.substring(0, segment.lastIndexOf("@"))
            fileName = segment.substring(segment.lastIndexOf("@") + 1)
        }

        // The match uses equals against the String "3", so an Int 3 stored under "type" does not
        // match.
        if (map?.get("type") == "3") {
            //share video
            if (TextUtils.isEmpty(mediaUrl)) {
                // Reached when no '@' was found or the segment starts with '@', for example
                // "@clip" gives an empty URL part.
                return
            }
            // The share name comes only from the URL part, for example title "x" gives "x.mp4".
            val title = FileNameHelper.toFileName(mediaUrl)
            val shareToPath = "${title}.mp4"
            // The top activity is used when there is one, and otherwise the context passed in.
            ShareUtil.shareFile(
                ActivityStack.getTopActivity() ?: context,
                shareToPath, { preparedToDownloadCompleted: ShareUtil.CacheCallback ->
                    LoadingDialogUtils.show(ActivityStack.getTopActivity())
                    mCloudVideoCamera?.startVideoMessageDownload(
                        mediaUrl, fileName, DeviceIdUtil.SHARE_PATH, shareToPath, null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                Logger6.info(
                                    "ShareMessageUtil", "startVideoMessageDownload begin"
                                )
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errorCode: Int, camera: Any?) {
                                Logger6.error(
                                    "ShareMessageUtil",
                                    "startVideoMessageDownload onFailure $errorCode"
                                )
                                // UI work in these failure paths is posted to the main looper, so
                                // it runs on the main thread whatever thread reports the failure.
                                Handler(Looper.getMainLooper()).post {
                                    LoadingDialogUtils.dismiss()
                                    ToastUtil2.show(
                                        AppContext.get(), ErrorCode.fail
                                    )
                                }
                            }
                        },
                        ::ignoreProgress,
                        object : OperationCallBack {
                            override fun onSuccess(index: Int, requestId: Int, data: String?, camera: Any?) {
                                Logger6.info(
                                    "ShareMessageUtil", "startVideoMessageDownload finish onSuccess"
                                )
                                LoadingDialogUtils.dismiss()
                                // Completing the CacheCallback hands control back to ShareUtil
                                // after the download has finished.
                                preparedToDownloadCompleted.onComplete()
                            }

                            override fun onFailure(index: Int, requestId: Int, errorCode: Int, camera: Any?) {
                                Logger6.error(
                                    "ShareMessageUtil",
                                    "startVideoMessageDownload finish onFailure $errorCode"
                                )
                                Handler(Looper.getMainLooper()).post {
                                    LoadingDialogUtils.dismiss()
                                    ToastUtil2.show(
                                        AppContext.get(), ErrorCode.fail
                                    )
                                }
                            }
                        }
                    )
                }, false)
        }
    }

    /**
     * Passed as a function reference in the progress slot of the download call; progress updates
     * are dropped.
     */
    private fun ignoreProgress(
        index: Int, requestId: Int, process: Int, frameNumber: Any?
    ) {
    }
}
