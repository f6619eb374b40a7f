/*
 * Turns an ALARM_STATE_NOTICE push whose state is exactly 0 into the listener's onCancel, and
 * skips a null listener.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener

internal class ArmStateZeroNotifier() : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        listener?.onCancel()
    }

}
