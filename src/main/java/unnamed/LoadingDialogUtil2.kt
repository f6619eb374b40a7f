package unnamed

import com.tuya.smart.android.base.TuyaSmartSdk

/** The group and firmware screens' loading dialog, the opening of a new group's panel, and a device's product change. */
object LoadingDialogUtil2 {
    fun dismiss() = LoadingDialogUtils.dismiss()

    /** Announces the new group; the home page's group block opens its panel. */
    fun openPanel(groupId: Long) {
        TuyaSmartSdk.getEventBus().post(GroupCreatedEvent(groupId))
    }

    /** Before a device's product change is announced: closes a loading dialog left open. */
    fun prepare() = LoadingDialogUtils.dismiss()

    /** The device became another product (a PID upgrade): the device list redraws with it. */
    fun onPidUpgraded(devId: String) {
        TuyaSmartSdk.getEventBus().post(DeviceListRefreshEvent())
    }
}
