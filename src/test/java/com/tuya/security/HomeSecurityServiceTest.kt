package com.tuya.security

import android.os.Looper
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ArmMode
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class HomeSecurityServiceTest {

    private val service: AbsHomeSecurityService
        get() = ServiceLocator.getService(AbsHomeSecurityService::class.java.name)

    private fun check(homeId: Long): Pair<Boolean, ArmMode?> {
        var answer: Pair<Boolean, ArmMode?>? = null
        service.checkSecurityHome(homeId, object : OnResultCallbackListener2 {
            override fun onResult(entrance: Boolean, mode: ArmMode?) {
                answer = entrance to mode
            }

            override fun onSuccess(result: Boolean) {}

            override fun onError(code: String?, message: String?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun aHomeWithASecurityGatewayIsASecurityHomeInItsMode() {
        val home = SecurityTestHome()
        assertEquals(false to ArmMode.UNDEFINED, check(home.homeId))
        home.addDevice("gw", null, "wg2")
        home.addDevice("pir", "gw", "pir")
        assertEquals(true to ArmMode.DISARMED, check(home.homeId))
    }

    @Test
    fun onlyTamperAlarmsAndNewAlarmsOfTheHomeAreSecurityAlarms() {
        val newAlarm = mapOf("bizType" to "securityAlertMsg", "data" to mapOf("type" to "newAlarm", "gid" to "42"))
        assertTrue(service.isSecurityAlarm(42, newAlarm))
        assertFalse(service.isSecurityAlarm(7, newAlarm))
        val tamper = mapOf("bizType" to "securityAlertMsg", "data" to mapOf("type" to "tamperAlarm"))
        assertTrue(service.isSecurityAlarm(7, tamper))
        assertFalse(service.isSecurityAlarm(42, mapOf("bizType" to "deviceMsg", "data" to mapOf("type" to "newAlarm", "gid" to "42"))))
        assertFalse(service.isSecurityAlarm(42, mapOf("bizType" to "securityAlertMsg")))
        assertFalse(service.isSecurityAlarm(42, emptyMap()))
    }
}
