package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.security.armed.ui.activity.SecurityHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class SecurityCameraStripTest {

    @Test
    fun theHubShowsACardForEachCameraOfTheHomeOnceTheCloudHasAnsweredForTheirCovers() {
        val home = SecurityTestHome()
        fun add(devId: String, parent: String?, category: String, order: Int) = home.addDevice(devId, parent, category).apply {
            setIsOnline(true)
            homeDisplayOrder = order
        }
        add("gw", null, "wg2", 0)
        add("door", "gw", "mcs", 3)
        add("garden", null, "sp", 2)
        add("porch", null, "sp", 1)
        home.makeCurrent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "ty_home_security_page")
        val hub = Robolectric.buildActivity(SecurityHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val cameras = hub.findViewById<LinearLayout>(R.id.ll_camera_list)
        val names = (0 until cameras.childCount).map { cameras.getChildAt(it).findViewById<TextView>(R.id.tv_camera_name).text.toString() }
        // The list that comes with the covers runs from the highest display order down.
        assertEquals(listOf("garden", "porch"), names)
        assertEquals(View.VISIBLE, (cameras.parent as View).visibility)
    }
}
