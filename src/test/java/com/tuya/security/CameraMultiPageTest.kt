package com.tuya.security

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.homearmed.camera.ui.CameraListActivity
import com.tuya.smart.hometab.HomeScreens
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivityHD
import com.tuya.smart.ipc.camera.multipanel.activity.WiserCameraMultiPageActivity
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView
import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.armed_toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.camera.Cameras
import standin.cloud.Cloud
import unnamed.R
import unnamed.ScreenUtil2
import unnamed.ScreenUtils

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

    /** A home of two cameras and a plug; the camera list's multi-camera button gives the page's intent. */
    private fun multiPageIntent(): Intent {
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
        return shadowOf(list).nextStartedActivity
    }

    /** The page's grid once its cameras, loaded off the main thread, are in. */
    private fun loadedGrid(page: WiserCameraMultiPageActivity): PageMultiGridView {
        val grid = page.findViewById<PageMultiGridView>(R.id.pg_nvr)
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((grid.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return grid
    }

    @Test
    fun theCameraListOpensTheMultiCameraPageWithTheHomesCamerasAndADoubleTapShowsOneAlone() {
        val controller = Robolectric.buildActivity(WiserCameraMultiPageActivity::class.java, multiPageIntent()).setup()
        val grid = loadedGrid(controller.get())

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

    @Test
    fun thePadMultiCameraPageShowsTheHomesCamerasInItsSafeAreaAndFakesItsTurnToFullScreen() {
        val intent = multiPageIntent()
        intent.setClass(RuntimeEnvironment.getApplication(), CameraMultiPageActivityHD::class.java)
        val controller = Robolectric.buildActivity(CameraMultiPageActivityHD::class.java, intent).setup()
        val page = controller.get()
        val grid = loadedGrid(page)
        assertEquals(4, grid.adapter!!.itemCount)
        val shown = mutableListOf<String>()
        texts(grid, shown)
        assertEquals(setOf("porch", "garden"), shown.toSet())

        // Full screen: the screen does not turn, the panel is told and the window takes the whole screen.
        page.switchToLandscape()
        assertTrue(page.isPadLandscape)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.requestedOrientation)
        assertEquals(false, page.cameraPanelPresenter!!.isPortrait)
        assertEquals(View.GONE, page.topBar!!.visibility)
        assertEquals(ScreenUtils.getScreenWidth(page), page.window.attributes.width)

        page.switchToPortrait()
        assertEquals(true, page.cameraPanelPresenter!!.isPortrait)
        assertEquals(View.VISIBLE, page.topBar!!.visibility)
        // Back in the window of the pad's safe area.
        assertEquals(ScreenUtil2.getSafeArea(page)!![0], page.window.attributes.width)
        HomeScreens.close(controller)
    }
}
