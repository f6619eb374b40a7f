package com.tuya.security

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.alarm_platform.password.ChangePasswordPreActivity
import com.tuya.security.vas.setting.password.ChangePasswordActivity
import com.tuya.security.vas.setting.password.widget.VasVerificationCodeView
import com.tuya.security.vas.setting.verify.AccountVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator
import unnamed.StringResources
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class SecurityPasscodeTest {

    @Test
    fun thePasscodePageShowsWhetherTheHomeHasAPasscodeAndAChangeStartsWithVerifyingTheAccount() {
        val home = SecurityTestHome()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extras = Bundle().apply { putLong("location_id", home.homeId) }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "securityChangeCodePre", extras))
        val page = Robolectric.buildActivity(ChangePasswordPreActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val status = page.get().findViewById<TextView>(ViewIds.tv_password_status)
        assertEquals(page.get().getString(StringResources.hs_security_not_set), status.text.toString())

        TuyaSecuritySdk.getInstance().home(home.homeId).passwords[2] = "1234"
        page.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.get().getString(StringResources.hs_reset_password), status.text.toString())
        // With a passcode set, changing it starts with verifying the account.
        page.get().findViewById<View>(ViewIds.security_manage_mode_rl).performClick()
        val verify = shadowOf(page.get()).nextStartedActivity
        assertEquals(AccountVerifyActivity::class.java.name, verify.component?.className)
        assertEquals("owner@example.com", verify.getStringExtra("username"))
        assertEquals(home.homeId, verify.getLongExtra("location_id", 0))
    }

    @Test
    fun aFourDigitPasscodeEnteredOnTheChangePageIsSavedForTheLocation() {
        val home = SecurityTestHome()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extras = Bundle().apply { putLong("location_id", home.homeId) }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "securityChangeCode", extras))
        val page = Robolectric.buildActivity(ChangePasswordActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val save = page.findViewById<Button>(ViewIds.security_save_or_change_tv)
        assertEquals(page.getString(StringResources.save), save.text.toString())
        val code = page.findViewById<VasVerificationCodeView>(ViewIds.verification_code)
        val input = (0 until code.childCount).map { code.getChildAt(it) }.filterIsInstance<EditText>().single()
        input.setText("123")
        assertFalse(save.isEnabled)
        input.setText("1234")
        assertTrue(save.isEnabled)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1234", TuyaSecuritySdk.getInstance().home(home.homeId).passwords[2])
        assertTrue(page.isFinishing)
    }
}
