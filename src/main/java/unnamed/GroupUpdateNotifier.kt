package unnamed

import com.tuya.smart.android.base.TuyaSmartSdk

/** Tells the app that a group's devices changed. */
object GroupUpdateNotifier {
    fun onGroupUpdated(groupId: Long) {
        TuyaSmartSdk.getEventBus().post(GroupChangedEvent(HomeGroupManager.currentHomeId() ?: 0L, groupId, 0))
    }
}
