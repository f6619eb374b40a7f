/*
 * Implements the timer service by forwarding every call unchanged to one TimerDelegate instance
 * fetched when the service is constructed. The service holds no other state and adds no checks of
 * its own. onDestroy hands cleanup to the delegate's release.
 */
package com.tuya.smart.timer.sdk

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.TimerDelegate

@TYService
class TYTimerService : AbsTimerService() {

    @JvmField
    val timerDelegate: TimerDelegate = TimerDelegate.getInstance()

    override fun getTimerKey(): String = timerDelegate.getTimerKey()


    /**
     * Null values for timerIds or callback are passed on as they are, so null handling is up to
     * TimerDelegate.
     */
    override fun queryBleTimerUtc(
        devId: String,
        timerIds: MutableList<String>?,
        callback: ITuyaSmartResultCallback<BleTimerUTCBean>?
    ) =
        timerDelegate.queryBleTimerUtc(devId, timerIds, callback)


    override fun queryTimerState(
        devId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: ITuyaSmartResultCallback<Boolean>
    ) = timerDelegate.queryTimerState(devId, timerTypeEnum, listener)


    /**
     * Expression bodies take their return type from the delegate call, so these overrides return
     * Unit exactly when the delegate method does.
     */
    override fun updateTimezone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?) =
        timerDelegate.updateTimezone(timezoneId, callback)

    override fun saveTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>?) =
        timerDelegate.saveTimer(builder, callback)

    override fun updateTimers(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: MutableList<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: ITuyaSmartResultCallback<Boolean>?
    ) = timerDelegate.updateTimers(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, callback)

    override fun getDeviceBean(id: String): DeviceBean? = timerDelegate.getDeviceBean(id)

    /**
     * Ties the delegate's release to the service's destroy callback; nothing in this class fetches
     * a new delegate afterwards.
     */
    override fun onDestroy() = timerDelegate.release()

    override fun createTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>?) =
        timerDelegate.createTimer(builder, callback)

    override fun connectBleDevices(builderList: List<BleConnectBuilder>) =
        timerDelegate.connectBleDevices(builderList)

    override fun getBleManager(): ITuyaBleManager = timerDelegate.getBleManager()

    override fun getGroupBean(groupId: Long): GroupBean? = timerDelegate.getGroupBean(groupId)

    override fun getTuyaDevice(id: String): ITuyaDevice? = timerDelegate.getTuyaDevice(id)

    /**
     * A null id is passed straight through, matching the nullable parameter of the abstract
     * declaration.
     */
    override fun getProductBean(id: String?): ProductBean? = timerDelegate.getProductBean(id)

    override fun getSchemaMap(id: String): MutableMap<String, SchemaBean>? = timerDelegate.getSchemaMap(id)

    /**
     * taskName may be null and is forwarded as given; the list reaches the caller only through the
     * callback.
     */
    override fun queryAlarmTimers(
        taskName: String?,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: ITuyaSmartResultCallback<MutableList<AlarmTimerBean>?>
    ) =
        timerDelegate.queryAlarmTimers(taskName, devId, deviceTimerTypeEnum, callback)
}
