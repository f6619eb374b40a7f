/*
 * Posts message 1203 when a publish succeeds; failures are ignored, and a null handler receives
 * nothing.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class RecordingTimeCallback(private val handler: Handler?) : IPublishDpsCallback {
    override fun onSuccess() {
        handler?.sendEmptyMessage(1203)
    }

    override fun onFailure(code: String?, error: String?) {}
}
