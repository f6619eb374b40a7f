/*
 * Adapts AbsTimerService to the timer use case's repository for one device or group, fixed when
 * the object is built. When mGroupId is positive, the init block logs if the service has no such
 * group and replaces mDevId with the group id as text, so later queries and deletes address the
 * group. Otherwise it only logs a device id the service does not know. Each override forwards to
 * mService, copying read-only lists into mutable ones where the service signatures ask for them.
 */
package unnamed

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

open class DpTimerRepository(mService: AbsTimerService,
                        private val mTaskName:String?,
                        private var mDevId: String,
                        private val mGroupId: Long):
    TimerRepository2(mService), ITimerUseCase.IRepository<AlarmTimerBean> {

    private val logTag = "NewDpTimerRepository"
    init {
        if (mGroupId > 0) {
            if (mService.getGroupBean(mGroupId) == null) {
                L.e(logTag, "$mGroupId is not exit")
            }
            // Example: mGroupId 42 turns mDevId into "42", whatever device id was passed in.
            mDevId = mGroupId.toString()
        } else if (mService.getDeviceBean(mDevId) == null) {
            L.e(logTag, "$mDevId is not exit")
        }
    }

    override fun queryTimersByGateway(gwid: String, callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        // Generic types are erased at run time, so this cast of the callback cannot fail; the
        // query uses mDevId and leaves gwid unused.
        @Suppress("UNCHECKED_CAST")
        mService.queryAlarmTimers(mTaskName, mDevId,
            resolveTimerDeviceType(mDevId), callback as ITuyaSmartResultCallback<MutableList<AlarmTimerBean>?>)
    }

    /**
     * A null timerIds list is passed on as null rather than as an empty list.
     */
    override fun queryBleTimers(devId: String, timerIds: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>) =
        mService.queryBleTimerUtc(devId, timerIds?.toMutableList(), callback)

    override fun updateTimersStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>) {
        mService.updateTimers(devId,
            resolveTimerDeviceType(devId), ids.toMutableList(), status, callback)
    }

    override fun deleteTimers(devId: String, ids: List<String>, callback: ITuyaSmartResultCallback<Boolean>) {
        // Deletion is a status update with DELETE, applied to the repository's own mDevId.
        updateTimersStatus(mDevId, ids, TimerUpdateEnum.DELETE, callback);
    }

    /**
     * The id given here is looked up with the service's device lookup.
     */
    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    override fun getBleManager(): ITuyaBleManager = mService.getBleManager()
}
