package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.remark.HostingRemarkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class HostingRemarkTest {

    private fun openRemark(): HostingRemarkActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "HostingRemark")
        val page = Robolectric.buildActivity(HostingRemarkActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun theRemarkIsSavedAsSiteInformationOfTheHomesMonitoringCentreAndReadBack() {
        val testHome = SecurityTestHome()
        testHome.makeCurrent()
        val page = openRemark()
        val save = page.findViewById<ActivityToolBar>(ViewIds.toolbar).findViewById<TextView>(ViewIds.toolbar_right_tv)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)

        page.findViewById<EditText>(ViewIds.et_feedback).setText("Gate code 4711")
        assertEquals("186", page.findViewById<TextView>(ViewIds.tv_num_limit).text.toString())
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        val home = TuyaSecuritySdk.getInstance().home(testHome.homeId)
        assertEquals("Gate code 4711", home.siteInfos[home.mcType]!!.getString("additional"))

        assertEquals("Gate code 4711", openRemark().findViewById<EditText>(ViewIds.et_feedback).text.toString())
    }
}
