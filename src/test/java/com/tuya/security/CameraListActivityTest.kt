package com.tuya.security

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.armed_toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class CameraListActivityTest {

    @Test
    fun theListShowsTheHomesCamerasAndOffersTheMultiCameraPageFromTheStoredThreshold() {
        val home = SecurityTestHome()
        home.addDevice("gw", null, "wg2")
        home.addDevice("porch", null, "sp")
        home.addDevice("garden", null, "sp")
        home.makeCurrent()
        StorageHelper.setBooleanValue("ipc_switch", true)
        StorageHelper.setIntValue("ipc_threshold", 2)

        val page = Robolectric.buildActivity(CameraListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val cameras = page.findViewById<LinearLayout>(R.id.ll_camera_list)
        val names = (0 until cameras.childCount).map { cameras.getChildAt(it).findViewById<TextView>(R.id.tv_camera_name).text.toString() }
        assertEquals(setOf("porch", "garden"), names.toSet())
        // Two of the user's own "sp" cameras reach the threshold of 2.
        assertEquals(View.VISIBLE, page.armed_toolbar.rightImageView.visibility)
        assertEquals(View.GONE, page.armed_toolbar.faqAndCloseView.visibility)
    }
}
