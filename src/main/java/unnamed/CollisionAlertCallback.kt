/*
 * Passes the result of a publish to the given Handler as empty messages: two codes on success and
 * one on failure.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class CollisionAlertCallback(private val handler: Handler) : IPublishDpsCallback {

    override fun onSuccess() {
        handler.sendEmptyMessage(1115)
        handler.sendEmptyMessage(1203)
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        handler.sendEmptyMessage(1116)
    }

}
