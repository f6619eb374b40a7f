/*
 * Turns an ALARM_STATE_NOTICE push whose state is null or non-zero into the listener's onFinish,
 * and skips a null listener.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener

internal class ArmStateNotifier() : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        listener?.onFinish()
    }

}
