/*
 * Turns a newAlarm push into a call to the listener's onSuccess, and skips a null listener.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener

internal class NewAlarmNotifier() : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        listener?.onSuccess()
    }

}
