/*
 * Reports a failed request to turn the alarm voice on by passing the listener and
 * ENABLE_ALARM_VOICE to AlarmVoiceErrorHelper, even when the listener is null.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener
import unnamed.AlarmVoiceErrorHelper
import unnamed.AlarmVoiceOption

internal class EnableVoiceNotifier : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        AlarmVoiceErrorHelper.notifyAlarmVoiceError(listener, AlarmVoiceOption.ENABLE_ALARM_VOICE)
    }

}
