/*
 * Deletes a camera motion message through the SDK's camera message object and reports the outcome
 * to the shared handler. The object is created once with the model and released in onDestroy.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

class CameraMessageModel(context: Context, safeHandler: SafeHandler) : BaseModel(context, safeHandler) {

    /**
     * Null when the SDK returns no message service; deletes then do nothing and no handler message
     * is sent.
     */
    private var cameraMessage: ITYCameraMessage? = TuyaIPCSdk.getMessage()?.createCameraMessage()

    fun deleteMotionMessage(id: String) {
        cameraMessage?.deleteMotionMessageList(arrayListOf(id), object: ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Both outcomes post 11005: 0 here on success, 1 on error. The Boolean result
                // itself is ignored.
                mHandler.sendMessage(MessageFactory.getMessage(11005, 0))
            }

            override fun onError(code: String?, msg: String?) {
                mHandler.sendMessage(MessageFactory.getMessage(11005, 1))
            }

        })
    }

    override fun onDestroy() {
        cameraMessage?.destroy()
    }

}
