/*
 * Reports the result of a dp publish to a handler as empty messages: two on success, one on
 * failure. The error details are dropped.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class OutOffBoundsCallback(private val handler: Handler) : IPublishDpsCallback {
    override fun onSuccess() {
        handler.sendEmptyMessage(1115)
        handler.sendEmptyMessage(1203)
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        handler.sendEmptyMessage(1116)
    }
}
