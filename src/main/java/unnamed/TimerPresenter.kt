package unnamed

import android.content.Context
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * Device state of a timer screen: [refresh] tells the user when the timer's device is offline, so
 * that timers are not edited for a device that cannot take them.
 */
class TimerPresenter(private val context: Context, private val devId: String) {
    fun refresh() {
        val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (device == null || device.isOnline != true) {
            ToastUtil2.showToast(context, context.getString(R.string.timer_device_offline))
        }
    }
}
