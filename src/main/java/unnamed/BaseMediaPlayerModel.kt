/*
 * Base model for a media player in the message centre. The constructor gets a cloud video player
 * and a camera message object from TuyaIPCSdk.getMessage(). Asynchronous SDK results never come
 * back to the caller. They are posted to mHandler as MessageFactory messages: code 10099 for cloud
 * device creation and 11005 for message deletion, with 0 as the second argument on success and 1
 * on failure. onPause detaches the player's P2P camera listener, and onDestroy releases both SDK
 * objects.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.messagecenter.model.IMediaPlayerModel

abstract class BaseMediaPlayerModel : BaseModel, IMediaPlayerModel {
    private var position = 0

    /**
     * Stays null when getMessage() returns null; every use is a safe call, so such a model quietly
     * does nothing.
     */
    private var cloudVideo: ITYCloudVideo? = null

    protected var cameraMessage: ITYCameraMessage? = null
    private var status = 0

    constructor(ctx: Context?, devId: String, handler: SafeHandler?) : super(ctx, handler) {
        // Runs before cameraMessage is created, and cameraMessage comes from a separate
        // getMessage() call.
        initCloudDevice(devId)
        val message = TuyaIPCSdk.getMessage()
        cameraMessage = message?.createCameraMessage()
    }

    fun initCloudDevice(devId: String) {
        val message = TuyaIPCSdk.getMessage()
        cloudVideo = message?.createVideoMessagePlayer()

        val path = getAppContext().cacheDir.path
        // The outcome arrives later on mHandler, carrying the data string on success or the error
        // code on failure.
        cloudVideo?.createCloudDevice(path, devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(
                    MessageFactory.getMessage(
                        10099,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, code: Int) {
                mHandler.sendMessage(
                    MessageFactory.getMessage(
                        10099,
                        1,
                        code
                    )
                )
            }
        })
    }

    fun cloudVideo(): ITYCloudVideo? {
        return cloudVideo
    }

    fun getPosition(): Int {
        return position
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    public override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        cameraMessage?.destroy()
    }

    open fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    fun removeMessages(ids: List<String>) {
        // An empty list returns before any SDK call, so no 11005 message is posted for it.
        if (ids.isEmpty()) {
            Logger6.log("BaseMediaPlayerModel", "ids is null, deleteMessage fail")
            return
        }
        // The Boolean result is not inspected: any onSuccess posts 0 and any onError posts 1,
        // whatever the error code.
        cameraMessage?.deleteMotionMessageList(ids, object : ITuyaResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                mHandler.sendMessage(
                    MessageFactory.getMessage(
                        11005,
                        0
                    )
                )
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(
                    MessageFactory.getMessage(
                        11005,
                        1
                    )
                )
            }
        })
    }

    companion object
}
