/*
 * Defines the abstract timer service contract on top of MallServiceApi. It covers lookups of
 * devices, groups, products and schemas, BLE connection and manager access, and asynchronous timer
 * queries and writes. Asynchronous results come back through ITuyaSmartResultCallback rather than
 * return values, while lookups return nullable beans directly. Subclasses supply every operation;
 * no state or default behaviour is defined here.
 */
package com.tuya.smart.timer.sdk

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.api.service.MallServiceApi
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

abstract class AbsTimerService : MallServiceApi() {

    abstract fun getTimerKey(): String

    /**
     * timerIds may be null, and the result bean arrives only through the callback, which may also
     * be null.
     */
    abstract fun queryBleTimerUtc(
        devId: String,
        timerIds: MutableList<String>?,
        callback: ITuyaSmartResultCallback<BleTimerUTCBean>?
    )

    /**
     * Unlike the other callbacks, this listener is non-null, so an implementation may call it
     * without a null check.
     */
    abstract fun queryTimerState(
        devId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: ITuyaSmartResultCallback<Boolean>
    )

    abstract fun updateTimezone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?)

    /**
     * saveTimer reports only a Boolean, whereas createTimer's callback carries a String.
     */
    abstract fun saveTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>?)

    abstract fun updateTimers(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: MutableList<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: ITuyaSmartResultCallback<Boolean>?
    )

    abstract fun getDeviceBean(id: String): DeviceBean?

    abstract fun createTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>?)

    abstract fun connectBleDevices(builderList: List<BleConnectBuilder>)

    abstract fun getBleManager(): ITuyaBleManager

    /**
     * Groups are keyed by a Long id, while devices, products and schemas use String ids.
     */
    abstract fun getGroupBean(groupId: Long): GroupBean?

    abstract fun getTuyaDevice(id: String): ITuyaDevice?

    abstract fun getProductBean(id: String?): ProductBean?

    abstract fun getSchemaMap(id: String): MutableMap<String, SchemaBean>?

    abstract fun queryAlarmTimers(
        taskName: String?,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: ITuyaSmartResultCallback<MutableList<AlarmTimerBean>?>
    )
}
