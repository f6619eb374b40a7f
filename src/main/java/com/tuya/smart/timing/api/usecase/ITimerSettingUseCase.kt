/*
 * Defines the contract for editing a single timer. A repository supplies device, group, product
 * and schema data, manages the timezone, queries and syncs BLE timers, and adds, updates or
 * deletes timers. It reports each async result through an ITuyaSmartResultCallback. Results then
 * reach the caller through ICallback: progress, support checks, per-action results with codes, and
 * created, updated, saved or deleted timers.
 */
package com.tuya.smart.timing.api.usecase

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import unnamed.SyncAction

interface ITimerSettingUseCase {
    interface IRepository {
        /**
         * ble时间相关方法
         */
        fun getBleManager(): ITuyaBleManager
        /**
         * groups may be null, and the result arrives as a single BleTimerUTCBean through the
         * callback.
         */
        fun queryBleTimers(devId: String, groups: List<String>?, callback:ITuyaSmartResultCallback<BleTimerUTCBean>)
        fun syncBleTimers(devId: String, callback: ITuyaSmartResultCallback<Boolean>)
        /**
         * device相关方法
         */
        fun getDeviceBean(devId: String): DeviceBean?
        fun getTimezoneId(): String // 获取时区
        /**
         * The callback is nullable, so a caller may update the timezone without receiving the
         * result.
         */
        fun updateTimezone(timezone: String, callback: ITuyaSmartResultCallback<Boolean>?)

        /**
         * group相关方法
         */
        fun getGroupBean(groupId: Long): GroupBean?
        fun getSchema(groupId:String):Map<String,SchemaBean>?

        /**
         * timer相关方法
         */
        fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>)
        /**
         * addTimer reports a String through its callback, but update and delete report only a
         * Boolean.
         */
        fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>)
        fun deleteTimer(devId: String, timerId: String, callback: ITuyaSmartResultCallback<Boolean>)

        /**
         * product相关方法
         */
        fun getProductBean(productId: String?): ProductBean?
    }

    interface ICallback {
        fun onStart()
        fun onFinish()

        /**
         * 校验当前设备是否支持定时
         */
        fun onSupportChecked(support: Boolean)

        /**
         * Takes an Int code with the SyncAction it belongs to; devId and timerBean may be null.
         */
        fun onTimerActionResult(code: Int,msg: String?, action: SyncAction, devId: String?, timerBean: AlarmTimerBean?)

        /**
         * These four are generic in D, so the implementer receives whichever AlarmTimerBean
         * subtype the caller passes.
         */
        fun <D : AlarmTimerBean> onTimerCreated(data: D)
        fun <D : AlarmTimerBean> onTimerUpdated(data: D)
        fun <D : AlarmTimerBean> onTimerSaved(data: D)
        fun <D : AlarmTimerBean> onTimerDeleted(data: D)
        /**
         * Here errorCode is a nullable String, unlike the Int code in onTimerActionResult.
         */
        fun error(errorCode: String?, errorMessage: String)
        fun onDeviceChanged(devBean: DeviceBean)
    }

}
