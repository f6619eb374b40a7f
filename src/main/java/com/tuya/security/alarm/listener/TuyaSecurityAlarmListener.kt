/*
 * Receives alarm switch and progress events; errors carry an AlarmVoiceOption type that may be
 * null.
 */
package com.tuya.security.alarm.listener

import unnamed.AlarmVoiceOption

interface TuyaSecurityAlarmListener {
    fun onSwitchChanged(on: Boolean)

    fun onStart()

    fun onSuccess()

    fun onFinish()

    fun onCancel()

    fun onRefresh()

    fun onError(errorType: AlarmVoiceOption?, errorMessage: String?)
}
