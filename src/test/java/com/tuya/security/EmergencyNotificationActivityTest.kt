package com.tuya.security

import android.app.Activity
import android.view.View
import com.tuya.security.vas.setting.emergency.EmergencyNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.Cloud
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class EmergencyNotificationActivityTest {

    private fun openRulesAs(countryCode: String): EmergencyNotificationActivity {
        Cloud.reset()
        Cloud.startSession(Cloud.addUser(countryCode, "owner@example.com", "secret1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "ty_emergency_notification")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(EmergencyNotificationActivity::class.java, intent).setup().get()
    }

    @Test
    fun theExtraRuleLineShowsOnlyForUsersOfPhoneCode86() {
        assertEquals(View.VISIBLE, openRulesAs("86").findViewById<View>(ViewIds.tv_title_fourth_content_two).visibility)
        assertEquals(View.GONE, openRulesAs("1").findViewById<View>(ViewIds.tv_title_fourth_content_two).visibility)
    }
}
