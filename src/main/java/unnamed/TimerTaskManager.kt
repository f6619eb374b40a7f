package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

/**
 * The timer editor's work: saves a new or changed timer of a device or group through the
 * repository and reports to the callback. A new timer ends in onTimerCreated; a saved change in
 * onTimerDeleted, which TimerSettingViewModel takes as done and the BLE view model leaves to the
 * device's answer.
 */
open class TimerTaskManager(
    private val repository: ITimerSettingUseCase.IRepository?,
    private val callback: ITimerSettingUseCase.ICallback?,
) {
    private val addTimerLiveData = MutableLiveData<AlarmTimerBean>()
    private val updateTimerLiveData = MutableLiveData<AlarmTimerBean>()

    fun getAddTimerLiveData(): LiveData<AlarmTimerBean> = addTimerLiveData

    fun getUpdateTimerLiveData(): LiveData<AlarmTimerBean> = updateTimerLiveData

    fun getDeviceBean(devId: String): DeviceBean? = repository?.getDeviceBean(devId)

    /** Data point schema of the group when groupId is set, else of the device. */
    fun getSchemaMap(devId: String?, groupId: Long): Map<String, SchemaBean>? {
        val id = if (groupId > 0) groupId.toString() else devId ?: return null
        return repository?.getSchema(id)
    }

    fun loadDevice(devId: String?) {
        devId?.let { getDeviceBean(it) }?.let { callback?.onDeviceChanged(it) }
    }

    /** A device that the account holds can keep timers. */
    fun checkSupport(devId: String?) {
        callback?.onSupportChecked(devId != null && getDeviceBean(devId) != null)
    }

    fun getGroupTimezoneId(): String? = repository?.getTimezoneId()

    fun updateGroupTimezone(timezoneId: String, result: ITuyaSmartResultCallback<Boolean>?) {
        repository?.updateTimezone(timezoneId, result)
    }

    private fun builder(taskName: String?, devId: String?, groupId: Long, timer: AlarmTimerBean) =
        TuyaTimerBuilder.Builder()
            .taskName(taskName)
            .devId(if (groupId > 0) groupId.toString() else devId)
            .deviceType(
                if (groupId > 0) com.tuya.smart.android.device.enums.TimerDeviceTypeEnum.GROUP
                else com.tuya.smart.android.device.enums.TimerDeviceTypeEnum.DEVICE
            )
            .timerId(timer.timerId)
            .time(timer.time)
            .loops(timer.loops)
            .actions(timer.value)
            .aliasName(timer.aliasName)

    open fun <D : AlarmTimerBean> addTimer(taskName: String?, deviceId: String?, groupId: Long, timer: D) {
        repository?.addTimer(builder(taskName, deviceId, groupId, timer).status(1).build(),
            object : ITuyaSmartResultCallback<String> {
                override fun onSuccess(result: String?) {
                    timer.timerId = result
                    timer.groupId = result
                    timer.status = 1
                    addTimerLiveData.value = timer
                    callback?.onTimerCreated(timer)
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.error(code, detail ?: "")
                }
            })
    }

    open fun <D : AlarmTimerBean> updateTimer(deviceId: String?, groupId: Long, timer: D) {
        repository?.updateTimer(builder(null, deviceId, groupId, timer).status(timer.status).build(),
            object : ITuyaSmartResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    updateTimerLiveData.value = timer
                    callback?.onTimerDeleted(timer)
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.error(code, detail ?: "")
                }
            })
    }

    /**
     * A timer was added in the cloud, but the device did not take it: it is removed again, so that
     * the list shows only the timers that the device runs.
     */
    fun onTimerAdded(devId: String, timerId: String) {
        repository?.deleteTimer(devId, timerId, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {}

            override fun onFailure(code: String?, detail: String?) {
                callback?.error(code, detail ?: "")
            }
        })
    }

    open fun onDestroy() {}
}
