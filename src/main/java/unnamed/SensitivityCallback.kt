package unnamed

import android.os.Handler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.uiview.view.ToastUtil

/**
 * Success posts one handler message and may show a wake-up reminder toast; failures do nothing.
 */
class SensitivityCallback(private val handler: Handler?, private val checkSensitivity: DoorbellSensitivityCheck) : IPublishDpsCallback {
    override fun a() {
        handler?.sendEmptyMessage(1678)
        // Toast depends on the same V3 check for "doorbell_sensitivity" as the list's
        // not-synchronized flag.
        if (checkSensitivity.deviceManager?.V3("doorbell_sensitivity") ?: false)
            ToastUtil.showToast(AppContext.getContext(),
                AppContext.getContext().getResources()
                    .getString(R.string.ipc_wake_up_reminder)
            )
    }

    override fun b(errorCode: String?, errorMsg: String?) {
    }
}
