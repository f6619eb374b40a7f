package com.tuya.security

import android.os.Looper
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceAlarmViewModel

@RunWith(RobolectricTestRunner::class)
class AlarmPlatformCredentialsTest {

    @Test
    fun submittedCredentialsAreSavedForTheHomesMonitoringCentreType() {
        val testHome = SecurityTestHome()
        testHome.makeCurrent()
        val home = TuyaSecuritySdk.getInstance().home(testHome.homeId)
        home.mcType = 2
        val results = ArrayList<Boolean?>()
        DeviceAlarmViewModel().submitCredentials("LIC-0042", "s3cret").observeForever { results.add(it.data) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, results.last())
        assertEquals("LIC-0042", home.mcCodewords[2]!!.getString("codeword"))
        assertEquals("s3cret", home.mcCodewords[2]!!.getString("userName"))
    }
}
