package unnamed

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

/** The timer editor's data: everything goes to the timer service. */
open class TimerSettingRepository(service: AbsTimerService) : TimerRepository2(service),
    ITimerSettingUseCase.IRepository {

    override fun getBleManager(): ITuyaBleManager = mService.getBleManager()

    override fun queryBleTimers(devId: String, groups: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>) =
        mService.queryBleTimerUtc(devId, groups?.toMutableList(), callback)

    override fun syncBleTimers(devId: String, callback: ITuyaSmartResultCallback<Boolean>) =
        mService.queryTimerState(devId, resolveTimerType(devId), callback)

    override fun getDeviceBean(devId: String): DeviceBean? = mService.getDeviceBean(devId)

    /** The timezone that the account's timers run in. */
    override fun getTimezoneId(): String = TuyaHomeSdk.getTimerInstance().timezone?.id ?: ""

    override fun updateTimezone(timezone: String, callback: ITuyaSmartResultCallback<Boolean>?) =
        mService.updateTimezone(timezone, callback)

    override fun getGroupBean(groupId: Long): GroupBean? = mService.getGroupBean(groupId)

    override fun getSchema(groupId: String): Map<String, SchemaBean>? = mService.getSchemaMap(groupId)

    override fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>) =
        mService.createTimer(builder, callback)

    override fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>) =
        mService.saveTimer(builder, callback)

    override fun deleteTimer(devId: String, timerId: String, callback: ITuyaSmartResultCallback<Boolean>) =
        mService.updateTimers(devId, resolveTimerDeviceType(devId), mutableListOf(timerId),
            com.tuya.smart.home.sdk.constant.TimerUpdateEnum.DELETE, callback)

    override fun getProductBean(productId: String?): ProductBean? = mService.getProductBean(productId)
}
