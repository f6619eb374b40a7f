package com.tuya.security

import android.os.Looper
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.listener.ISecurityAlarmDataCallback
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.alarm.service.AbsSecurityAlarmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AlarmMessageState
import unnamed.AlarmMode
import unnamed.AlarmVoiceOption
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class SecurityAlarmServiceTest {

    private val heard = mutableListOf<String>()
    private val listener = object : TuyaSecurityAlarmListener {
        override fun onSwitchChanged(on: Boolean) { heard += "switch" }
        override fun onStart() { heard += "start" }
        override fun onSuccess() { heard += "newAlarm" }
        override fun onFinish() { heard += "finish" }
        override fun onCancel() { heard += "cancel" }
        override fun onRefresh() { heard += "refresh" }
        override fun onError(errorType: AlarmVoiceOption?, errorMessage: String?) { heard += "error" }
    }
    private val service: AbsSecurityAlarmService =
        ServiceLocator.getService(AbsSecurityAlarmService::class.java.name)

    @After
    fun tearDown() {
        service.unregisterAlarmListener(listener)
    }

    private fun <T> answer(call: (ITuyaSecurityResultCallback<T>) -> Unit): T? {
        var result: T? = null
        call(object : ITuyaSecurityResultCallback<T> {
            override fun onSuccess(t: T?) { result = t }
            override fun onFailure(code: String?, detail: String?) { throw AssertionError(code) }
        })
        idle()
        return result
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anSosAlarmIsPushedListedDispatchedAndCancelledWithDisarm() {
        val home = SecurityTestHome()
        val other = home.homeId + 1000
        service.setAlarmDataCallback(object : ISecurityAlarmDataCallback {
            override fun getAlarmData(): Long = home.homeId
        })
        service.subscribeAlarm()
        service.registerAlarmListener(listener)
        val sdk = TuyaSecuritySdk.getInstance()

        // An alarm of another home is not heard; one of this home is.
        answer<Boolean> { sdk.triggerAlarm(other, AlarmType.ALARM_FIRE, it) }
        assertEquals(emptyList<String>(), heard)
        sdk.updateArmedState(home.homeId, ModeType.MODE_AWAY)
        answer<Boolean> { sdk.triggerAlarm(home.homeId, AlarmType.ALARM_PANIC, it) }
        assertEquals(listOf("newAlarm"), heard)

        val alarm = answer<AlarmDetailBean> { service.queryAlarmDetail(it) }!!.alarmMessages!!.single()
        assertEquals(AlarmMessageState.ALARMING, alarm.state)
        assertEquals("ALARM_PANIC", alarm.type)

        // Handing the alarm to the monitoring centre is pushed as an update.
        answer<Boolean> { service.deleteAlarm(alarm.alarmId, it) }
        assertEquals(listOf("newAlarm", "refresh"), heard)
        assertEquals(1, answer<AlarmActionResultBean> { service.queryActionResult(it) }!!.info!!.dispatched)

        answer<Boolean> { service.executeAction(AlarmMode.ACTION_CANCEL_ALARM_DISARM, it) }
        assertEquals(listOf("newAlarm", "refresh", "cancel"), heard)
        assertEquals(ModeType.MODE_DISARMED, sdk.home(home.homeId).mode)
        assertEquals(emptyList<Any>(), answer<AlarmDetailBean> { service.queryAlarmDetail(it) }!!.alarmMessages)
    }
}
