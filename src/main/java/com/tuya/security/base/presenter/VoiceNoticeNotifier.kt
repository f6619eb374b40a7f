/*
 * Turns an ALARM_VOICE_NOTICE result into onSwitchChanged on a non-null listener. The value is
 * true when state is null or non-zero and false for 0, and a null data object throws
 * NullPointerException.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.bean.AlarmResult
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener

internal class VoiceNoticeNotifier(private val result: AlarmResult) : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        if (listener != null) {
            val state = result.data!!.state
            listener.onSwitchChanged(state == null || state != 0)
        }
    }

}
