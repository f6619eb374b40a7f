package unnamed

import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuyasmart.stencil.bean.PlaceFacadeBean

/** The group and firmware screens' loading dialog, the opening of a new group's panel, a device's product change, and a chosen weather city. */
object LoadingDialogUtil2 {
    @JvmStatic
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

    /** A city was chosen for a weather condition: the condition page takes it. */
    @JvmStatic
    fun saveCity(place: PlaceFacadeBean) {
        TuyaSmartSdk.getEventBus().post(LocationSelectedEvent(place))
    }
}
