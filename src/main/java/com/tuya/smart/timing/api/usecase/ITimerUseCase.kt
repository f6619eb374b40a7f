/*
 * Defines the contract for managing timer lists, mostly for timers under a gateway or BLE device.
 * The repository, typed by one AlarmTimerBean subtype D, loads timers by gateway and updates
 * status or deletes timers in batches by id list. It can also query BLE timers and device beans.
 * Results and events flow back through ICallback as loaded timers, four kinds of group-id lists,
 * refresh and loading signals, and errors. The use-case methods take a nullable devId but always a
 * non-null timer id.
 */
package com.tuya.smart.timing.api.usecase

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

interface ITimerUseCase {
    /**
     * D fixes the timer type, so queryTimersByGateway returns a List of D rather than base beans.
     */
    interface IRepository<D : AlarmTimerBean> {
        /**
         * 获取网关下所有定时
         * @param gwId 网关id
         * @param callback 返回回调
         */
        fun queryTimersByGateway(gwId: String, callback: ITuyaSmartResultCallback<List<D>>)

        /**
         * 更新定时状态
         * @param devId 设备id
         * @param timerIds 定时id
         * @param status 更改的状态
         * @param callback 返回回调
         */
        fun updateTimersStatus(devId: String, timerIds: List<String>, status: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>)

        /**
         * 删除定时
         * @param devId 设备id
         * @param timerIds 定时id
         * @param callback 返回回调
         */
        fun deleteTimers(devId: String, timerIds: List<String>, callback: ITuyaSmartResultCallback<Boolean>)

        /**
         * ble定时设置时间相关方法
         */
        fun getBleManager(): ITuyaBleManager
        /**
         * Matches the signature in ITimerSettingUseCase's repository; groups may be null.
         */
        fun queryBleTimers(devId: String, groups: List<String>?, callback:ITuyaSmartResultCallback<BleTimerUTCBean>)
        fun getDeviceBean(devId: String): DeviceBean?
    }

    interface ICallback {

        /**
         * 获取定时列表返回
         * @param result 定时列表
         */
        fun <D : AlarmTimerBean> onTimersLoaded(result: List<D>)

        /**
         * Each of these four group events delivers a list of strings.
         */
        fun onGroupsFetched(result: List<String>)
        fun onGroupsChanged(result: List<String>)
        fun onGroupsSynced(result: List<String>)
        fun onGroupsCleared(result: List<String>)

        /**
         * 刷新定时列表
         */
        fun onRefresh()

        /**
         * 通用错误码
         */
        fun error(errorCode: String?, errorMessage: String)

        /**
         * Carries an Int code, unlike error, whose code is a nullable String.
         */
        fun onCodeError(code: Int,msg: String?)

        /**
         * 蓝牙网关 loading 事件回调
         */
        fun onLoading()
    }

    /**
     * 获取网关下的定时列表
     */
    fun queryTimers(gwid: String)

    /**
     * 删除蓝牙定时
     */
    fun deleteDeviceTimer(devId: String?, id: String)

    /**
     * 更新蓝牙定时
     */
    fun updateTimerStatus(devId: String?, id: String, type: TimerUpdateEnum)

    /**
     * 同步蓝牙定时
     */
    fun queryDeviceTimers(devId: String?)

    fun onDestroy()
}
