/*
 * Reports a failed request to turn the alarm voice off by passing the listener and
 * DISABLE_ALARM_VOICE to AlarmVoiceErrorHelper, even when the listener is null.
 */
package com.tuya.security.base.presenter

import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter.OnModeNotifyListener
import unnamed.AlarmVoiceErrorHelper
import unnamed.AlarmVoiceOption

internal class DisableVoiceNotifier : OnModeNotifyListener {
    override fun onNotify(listener: TuyaSecurityAlarmListener?) {
        AlarmVoiceErrorHelper.notifyAlarmVoiceError(listener, AlarmVoiceOption.DISABLE_ALARM_VOICE)
    }

}
