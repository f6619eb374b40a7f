package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView

/**
 * Base of the bind page's presenters that run one device's activation: the router's name and
 * password come from the page's arguments, start runs startActivation, close stops it and back asks
 * first (onBackPressed); confirmed is set once the user agreed to stop.
 */
abstract class BaseActivePresenter(activity: Activity?, fragment: Fragment, view: IBindDeviceView) :
    DeviceBindPresenter(activity, fragment, view) {
    @JvmField
    var confirmed = false
    val ssid: String? = fragment.arguments?.getString("INTENT_CONFIG_DEV_SSID")
    val password: String? = fragment.arguments?.getString("INTENT_CONFIG_DEV_PASSWORD")

    /** The time the activation of one device took, from begin to end. */
    val cameraSettings = ActiveTime()

    open fun startActivation() {}

    abstract fun stopActivation()

    open fun onBackPressed() {}

    override fun startActivator() = startActivation()

    override fun stopActivator() {
        if (!stopped) {
            stopped = true
            stopActivation()
        }
    }

    override fun onBack() = onBackPressed()

    class ActiveTime {
        var uuid: String? = null
        var begin = 0L
        var end = 0L

        fun begin(uuid: String) {
            this.uuid = uuid
            begin = System.currentTimeMillis()
            end = 0L
        }

        fun end() {
            end = System.currentTimeMillis()
        }

        fun clear() {
            uuid = null
            begin = 0L
            end = 0L
        }
    }
}
