/*
 * Sends empty message 1203 to the handler when a data point publish succeeds; a failure sends
 * nothing.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class PublishCallback(private val handler: Handler?) : IPublishDpsCallback {

    override fun onSuccess() {
        handler?.sendEmptyMessage(1203)
    }

    override fun onFailure(code: String?, error: String?) {
    }
}
