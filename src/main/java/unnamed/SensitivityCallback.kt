/*
 * Handles the publish result for doorbell sensitivity. On success it sends one empty Handler
 * message, and if the check's camera returns true from V3 for doorbell_sensitivity, it also shows
 * a wake-up reminder toast.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback

class SensitivityCallback(private val handler: Handler?, private val checkSensitivity: DoorbellSensitivityCheck) : IPublishDpsCallback {
    override fun onSuccess() {
        handler?.sendEmptyMessage(1678)
        if (checkSensitivity.mMQTTCamera?.V3("doorbell_sensitivity") ?: false)
            ToastUtil.showToast(AppContext.getContext(),
                AppContext.getContext().getResources()
                    .getString(R.string.ipc_wake_up_reminder)
            )
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
    }
}
