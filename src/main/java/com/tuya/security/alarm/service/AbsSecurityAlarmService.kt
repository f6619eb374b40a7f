/*
 * Declares the alarm operations that a MallServiceApi-based service exposes, all returning results
 * through ITuyaSecurityResultCallback or listeners.
 */
package com.tuya.security.alarm.service

import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.listener.ISecurityAlarmDataCallback
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.smart.api.service.MallServiceApi
import unnamed.AlarmMode

abstract class AbsSecurityAlarmService : MallServiceApi() {

    abstract fun registerAlarmListener(listener: TuyaSecurityAlarmListener)

    /**
     * In SecurityAlarmServiceImpl, removal passes the current alarm data along with the listener.
     */
    abstract fun unregisterAlarmListener(listener: TuyaSecurityAlarmListener)

    abstract fun executeAction(action: AlarmMode, callback: ITuyaSecurityResultCallback<Boolean>)

    abstract fun queryAlarmDetail(callback: ITuyaSecurityResultCallback<AlarmDetailBean>)

    abstract fun deleteAlarm(alarmId: String, callback: ITuyaSecurityResultCallback<Boolean>)

    abstract fun queryActionResult(callback: ITuyaSecurityResultCallback<AlarmActionResultBean>)

    abstract fun subscribeAlarm()

    abstract fun unsubscribeAlarm()

    /**
     * Supplies the alarm data source; in SecurityAlarmServiceImpl every other operation throws
     * until this has been called.
     */
    abstract fun setAlarmDataCallback(callback: ISecurityAlarmDataCallback)

}
