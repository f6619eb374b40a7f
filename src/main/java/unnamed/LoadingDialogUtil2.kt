package unnamed

import com.tuya.smart.android.base.TuyaSmartSdk

/** The group screens' loading dialog, and the opening of a new group's panel. */
object LoadingDialogUtil2 {
    fun dismiss() = LoadingDialogUtils.dismiss()

    /** Announces the new group; the home page's group block opens its panel. */
    fun openPanel(groupId: Long) {
        TuyaSmartSdk.getEventBus().post(GroupCreatedEvent(groupId))
    }
}
