/*
 * Forwards each alarm operation to a TuyaSecurityManager taken from getInstance, passing in the
 * alarm data read from a caller-supplied ISecurityAlarmDataCallback. setAlarmDataCallback must be
 * called first: every other override except onDestroy calls checkDataCallbackSet, which throws
 * IllegalArgumentException while no callback is stored. Alarm data is read again from the callback
 * on every call rather than cached, so the callback decides what each request targets.
 */
package com.tuya.security.alarm

import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.listener.ISecurityAlarmDataCallback
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.alarm.service.AbsSecurityAlarmService
import com.tuya.security.base.TuyaSecurityManager
import unnamed.AlarmMode

class SecurityAlarmServiceImpl : AbsSecurityAlarmService() {

    private var alarmDataCallback: ISecurityAlarmDataCallback? = null
    private var securityManager: TuyaSecurityManager = TuyaSecurityManager.getInstance()


    override fun registerAlarmListener(listener: TuyaSecurityAlarmListener) {
        checkDataCallbackSet()
        securityManager.registerListener(listener)
    }

    /**
     * requireNotNull throws IllegalArgumentException with the message below, which names
     * setAlarmDataCallback, when the field is still null.
     */
    private fun checkDataCallbackSet() {
        requireNotNull(alarmDataCallback) {
            "请先调用setAlarmDataCallback"
        }
    }

    /**
     * The manager is torn down before the base class's own onDestroy runs.
     */
    override fun onDestroy() {
        securityManager.onDestroy()
        super.onDestroy()
    }

    override fun executeAction(
        action: AlarmMode,
        callback: ITuyaSecurityResultCallback<Boolean>
    ) {
        checkDataCallbackSet()
        // The field is only ever assigned non-null values, so once the check passes the non-null
        // assertion holds.
        securityManager.executeAction(alarmDataCallback!!.getAlarmData(), action, callback)
    }

    override fun subscribeAlarm() {
        checkDataCallbackSet()
        securityManager.subscribeAlarm(alarmDataCallback!!.getAlarmData())
    }

    override fun unsubscribeAlarm() {
        checkDataCallbackSet()
        securityManager.unsubscribeAlarm(alarmDataCallback!!.getAlarmData())
    }

    override fun queryActionResult(callback: ITuyaSecurityResultCallback<AlarmActionResultBean>) {
        checkDataCallbackSet()
        securityManager.queryActionResult(alarmDataCallback!!.getAlarmData(), callback)
    }

    override fun queryAlarmDetail(callback: ITuyaSecurityResultCallback<AlarmDetailBean>) {
        checkDataCallbackSet()
        securityManager.queryAlarmDetail(alarmDataCallback!!.getAlarmData(), callback)
    }

    override fun unregisterAlarmListener(listener: TuyaSecurityAlarmListener) {
        checkDataCallbackSet()
        // Unlike registerAlarmListener, removal also passes the current alarm data to the manager.
        securityManager.unregisterListener(alarmDataCallback!!.getAlarmData(), listener)
    }

    override fun deleteAlarm(alarmId: String, callback: ITuyaSecurityResultCallback<Boolean>) {
        checkDataCallbackSet()
        securityManager.deleteAlarm(alarmDataCallback!!.getAlarmData(), alarmId, callback)
    }

    /**
     * Replaces any earlier callback; later calls read data from the new one.
     */
    override fun setAlarmDataCallback(callback: ISecurityAlarmDataCallback) {
        this.alarmDataCallback = callback
    }

}
