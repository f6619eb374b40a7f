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

/**
 * Serves AlarmTimerBean timers from an AbsTimerService to the timer use case. Gateway queries pass
 * the stored taskName with the DEVICE timer type. Status changes and deletes both go through
 * updateTimers, with the device type worked out per device by resolveTimerDeviceType. Device
 * lookups are forwarded to the service unchanged.
 */
open class TimerRepository(mService: AbsTimerService, taskName: String?) : TimerRepository2(mService),
    ITimerUseCase.IRepository<AlarmTimerBean> {
    /**
     * May be null and is passed unchanged as the task name for gateway timer queries.
     */
    val taskName: String?
    init {
        this.taskName = taskName
    }

    @SuppressLint("CheckTODO")
    override fun queryBleTimers(
        devId: String,
        timerIds: List<String>?,
        callback: ITuyaSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }

    override fun queryTimersByGateway(gwid: String, callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        val model: AbsTimerService = mService
        // The callback is cast to the service's mutable-list type so the same callback object
        // receives the result. Generic erasure means the cast performs no element check.
        model.queryAlarmTimers(taskName, gwid, TimerDeviceTypeEnum.DEVICE, callback as ITuyaSmartResultCallback<MutableList<AlarmTimerBean>?>)
    }

    override fun updateTimersStatus(
        devId: String, ids: List<String>, status: TimerUpdateEnum,
        callback: ITuyaSmartResultCallback<Boolean>
    ) {
        val model: AbsTimerService = mService
        // toMutableList makes a new list, so the service gets a MutableList without changing the
        // caller's ids.
        model.updateTimers(
            devId,
            resolveTimerDeviceType(devId), ids.toMutableList(), status, callback
        )
    }

    override fun deleteTimers(devId: String, ids: List<String>, callback: ITuyaSmartResultCallback<Boolean>) {
        // Deleting is a status update with DELETE. For example, deleteTimers(dev, ["1", "2"], cb)
        // equals updateTimersStatus(dev, ["1", "2"], DELETE, cb).
        updateTimersStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): ITuyaBleManager {
        TODO("Not yet implemented")
    }

    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }
}
