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

open class TimerRepository(mService: AbsTimerService, taskName: String?) : TimerRepository2(mService),
    ITimerUseCase.IRepository<AlarmTimerBean> {
    val taskName: String?
    init {
        this.taskName = taskName
    }

    @SuppressLint("CheckTODO")
    override fun a(
        devId: String,
        timerIds: List<String>?,
        callback: ITuyaSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }

    override fun e(gwid: String, callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        val model: AbsTimerService = getTimerService()
        model.z1(taskName, gwid, TimerDeviceTypeEnum.DEVICE, callback)
    }

    override fun f(
        devId: String, ids: List<String>, status: TimerUpdateEnum,
        callback: ITuyaSmartResultCallback<Boolean>
    ) {
        val model: AbsTimerService = getTimerService()
        model.F1(
            devId,
            resolveTimerDeviceType(devId), ids, status, callback
        )
    }

    override fun g(devId: String, ids: List<String>, callback: ITuyaSmartResultCallback<Boolean>) {
        f(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): ITuyaBleManager {
        TODO("Not yet implemented")
    }

    override fun getDeviceBean(groupId: String): DeviceBean? {
        return getTimerService().getDeviceBean(groupId)
    }
}
