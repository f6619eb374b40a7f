package com.tuya.security

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.alarm_platform.policy.AlarmPlatformServicePolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class AlarmPlatformPolicyTest {

    @Test
    fun theUnsignedAgreementOffersAgreeAndAgreeingSignsItForTheHomesMonitoringCentre() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extras = Bundle().apply { putString("service_url", "about:blank") }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "AlarmPlatformServiceProtocolRouter", extras))
        val page = Robolectric.buildActivity(AlarmPlatformServicePolicyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rl_action).visibility)

        page.findViewById<View>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val security = TuyaSecuritySdk.getInstance().home(home.homeId)
        assertEquals(setOf(security.mcType), security.signedContracts)
        assertTrue(page.isFinishing)
    }
}
