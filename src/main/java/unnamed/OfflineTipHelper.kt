package unnamed

import android.app.Activity
import android.widget.Toast

/** Tells the user that a device can't be picked while it is offline. */
object OfflineTipHelper {
    @JvmStatic
    fun showOfflineTip(activity: Activity) {
        Toast.makeText(activity, R.string.hs_device_offline, Toast.LENGTH_SHORT).show()
    }
}
