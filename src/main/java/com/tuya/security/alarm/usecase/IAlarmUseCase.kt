/*
 * Contract for a lifecycle-aware alarm use case: a view gets progress, action and message updates
 * through ICallback, while data work goes to an IRepository whose methods answer asynchronously
 * through ITuyaSecurityResultCallback. The use case is a LifecycleObserver, so destroy can be tied
 * to the owning screen's lifecycle.
 */
package com.tuya.security.alarm.usecase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tuya.security.alarm.bean.AlarmActionBean
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.bean.AlarmMessageBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import unnamed.AlarmMode

interface IAlarmUseCase : LifecycleObserver {

    interface ICallback {

        fun onResult(success: Boolean)

        /**
         * time defaults to 0 when a caller omits it.
         */
        fun cutDownBeforeSendMonitor(cutDown: Boolean, time: Long = 0)

        fun onStart()

        fun onAlarmEnabled(alartOpen: Boolean)

        fun onActionChanged(enable: Boolean, actionData: AlarmActionBean?)

        fun onActionStateChanged(enable: Boolean, actionData: AlarmActionBean?)

        fun onSwitchChanged(on: Boolean)

        fun onActionResult(actionData: AlarmActionResultBean)

        fun onMessagesReceived(meesageList: List<AlarmMessageBean>)

        fun error(code: String?, detail: String)

        fun onRefresh()
    }

    interface IRepository {

        fun executeRepoAction(action: AlarmMode, callback: ITuyaSecurityResultCallback<Boolean>)

        fun setAlarmEnabled(on: Boolean, callback: ITuyaSecurityResultCallback<Boolean>)

        /**
         * ids arrives as a single String.
         */
        fun deleteAlarms(ids: String, callback: ITuyaSecurityResultCallback<Boolean>)

        fun getActionResult(callback: ITuyaSecurityResultCallback<AlarmActionResultBean>)

        fun getAlarmDetail(callback: ITuyaSecurityResultCallback<AlarmDetailBean>)
    }


    fun load()

    fun execute(action: AlarmMode)

    fun delete(ids: String)

    fun setEnabled(on: Boolean)

    fun refresh()

    /**
     * Runs automatically when an observed lifecycle reaches ON_DESTROY, but only after the use
     * case has been added as that lifecycle's observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy()


}
