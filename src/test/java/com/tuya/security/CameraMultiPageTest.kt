package com.tuya.security

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import com.tuya.smart.ipc.camera.multipanel.activity.WiserCameraMultiPageActivity
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView
import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.armed_toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.camera.Cameras
import standin.cloud.Cloud
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class CameraMultiPageTest {
    @After
    fun tearDown() {
        Cameras.reset()
        Cloud.reset()
    }

    private fun texts(view: View, into: MutableList<String>) {
        if (view is TextView && view.text.isNotEmpty()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    @Test
    fun theCameraListOpensTheMultiCameraPageWithTheHomesCamerasAndADoubleTapShowsOneAlone() {
        val home = SecurityTestHome()
        home.addDevice("porch", null, "sp")
        home.addDevice("plug", null, "cz")
        home.addDevice("garden", null, "sp")
        home.makeCurrent()
        StorageHelper.setBooleanValue("ipc_switch", true)
        StorageHelper.setIntValue("ipc_threshold", 2)

        val list = Robolectric.buildActivity(CameraListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        list.armed_toolbar.rightImageView.performClick()
        val controller = Robolectric.buildActivity(WiserCameraMultiPageActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val grid = controller.get().findViewById<PageMultiGridView>(R.id.pg_nvr)
        // The cameras are loaded off the main thread.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((grid.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // One 2 x 2 page: the two cameras and two empty slots; the first camera is focused.
        assertEquals(4, grid.adapter!!.itemCount)
        val shown = mutableListOf<String>()
        texts(grid, shown)
        assertEquals(setOf("porch", "garden"), shown.toSet())
        assertEquals("porch", controller.get().titleView!!.text.toString())

        // Double-tapping an empty slot does nothing; a camera is then shown alone, one a page,
        // without the empty slots.
        controller.get().onItemDoubleClick(3)
        assertEquals(2, grid.spanRow)
        controller.get().onItemDoubleClick(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, grid.spanRow)
        assertEquals(2, grid.adapter!!.itemCount)
        controller.pause().stop().destroy()
    }
}
