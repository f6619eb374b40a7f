package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity
import com.tuya.security.vas.setting.hosting.camera.HostingCameraEditActvity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class HostingDevicesTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(route: String, page: Class<T>): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, route)
        val opened = Robolectric.buildActivity(page, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        return opened
    }

    private fun rows(page: Activity): List<View> {
        val list = page.findViewById<RecyclerView>(ViewIds.rv_content).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun theDevicesChosenWithinThePlanAreHostedInTheCloudAndListed() {
        val home = SecurityTestHome()
        home.makeCurrent()
        home.addDevice("cam1", null, "sp")
        home.addDevice("cam2", null, "sp")
        home.addDevice("gw", null, "wg2")
        home.addDevice("door", "gw", "mcs")
        TuyaSecuritySdk.getInstance().home(home.homeId).apply { hostingCameraCount = 1; hostingSensorCount = 999 }

        val edit = open("CameraEditHostingRouter", HostingCameraEditActvity::class.java)
        var list = rows(edit)
        assertEquals(listOf("cam1", "cam2", "door"), list.filter { it.findViewById<View>(ViewIds.tv_device) != null }.map { text(it, ViewIds.tv_device) })
        list[1].findViewById<CheckBox>(ViewIds.cb_selected).performClick()
        idle()
        // The plan hosts one camera: the second is refused.
        list = rows(edit)
        list[2].findViewById<CheckBox>(ViewIds.cb_selected).performClick()
        idle()
        assertEquals(false, list[2].findViewById<CheckBox>(ViewIds.cb_selected).isChecked)
        list[4].performClick()
        idle()
        edit.findViewById<View>(ViewIds.toolbar).findViewById<View>(ViewIds.toolbar_right_tv).performClick()
        idle()
        assertTrue(edit.isFinishing)
        assertEquals(setOf("cam1", "door"), TuyaSecuritySdk.getInstance().home(home.homeId).hostedDevices)

        list = rows(open("CameraHostingRouter", HostingCameraActivity::class.java))
        assertEquals(listOf("Hosted cameras: 1 of 1", "cam1", "Hosting sensor", "door"),
            list.map { text(it, if (it.findViewById<View>(ViewIds.tv_device) != null) ViewIds.tv_device else ViewIds.tv_title) })
        assertEquals(View.GONE, list[1].findViewById<View>(ViewIds.cb_selected).visibility)
    }
}
