/*
 * Turns an alarmUpdate push into a call to the listener's onRefresh, and does nothing for a null
 * listener.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener

internal class AlarmUpdateNotifier() : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        listener?.onRefresh()
    }

}
