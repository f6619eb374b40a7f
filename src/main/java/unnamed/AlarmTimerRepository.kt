/*
 * Serves alarm timers for one device to a timer use case by forwarding repository calls to an
 * AbsTimerService. Queries and status updates always mark timers with TimerDeviceTypeEnum.DEVICE.
 * Deletion goes through the same update call with a DELETE status, so every write passes through
 * updateTimersStatus().
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

@Deprecated("")
class AlarmTimerRepository(
    mService: AbsTimerService,
    private val mTaskName: String?,
    devId: String
) : TimerRepository2(mService), ITimerUseCase.IRepository<AlarmTimerBean> {
    /**
     * Mutable, and queryTimersByGateway() reads this value rather than its gwid argument.
     */
    var devId: String = devId
    override fun queryTimersByGateway(
        gwid: String,
        callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>
    ) {
        // The optional task name goes to the service as it is, so a null mTaskName is passed on as
        // null.
        mService.queryAlarmTimers(mTaskName, this.devId, TimerDeviceTypeEnum.DEVICE, callback as ITuyaSmartResultCallback<MutableList<AlarmTimerBean>?>)
    }

    override fun updateTimersStatus(
        devId: String,
        ids: List<String>,
        status: TimerUpdateEnum,
        callback: ITuyaSmartResultCallback<Boolean>
    ) {
        // Unlike the query, this uses the devId argument and not the devId property.
        // toMutableList() hands the service a new list instead of the caller's ids.
        mService.updateTimers(devId, TimerDeviceTypeEnum.DEVICE, ids.toMutableList(), status, callback)
    }

    override fun deleteTimers(
        devId: String,
        ids: List<String>,
        callback: ITuyaSmartResultCallback<Boolean>
    ) {
        // Deleting is an update with DELETE status, sent through updateTimersStatus().
        updateTimersStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): ITuyaBleManager {
        TODO("Not yet implemented")
    }

    @SuppressLint("CheckTODO")
    override fun getDeviceBean(groupId: String): DeviceBean? {
        TODO("Not yet implemented")
    }

    @SuppressLint("CheckTODO")
    override fun queryBleTimers(
        devId: String,
        timerIds: List<String>?,
        callback: ITuyaSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }


}
