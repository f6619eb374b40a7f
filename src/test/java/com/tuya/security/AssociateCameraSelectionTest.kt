package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.hosting.associate.AssociateCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class AssociateCameraSelectionTest {

    @Test
    fun aSensorGetsTheHostedCamerasThatTheUserChoosesToRecordForIt() {
        val home = SecurityTestHome()
        home.makeCurrent()
        home.addDevice("porch", null, "sp")
        home.addDevice("garden", null, "sp")
        home.addDevice("gw", null, "wg2")
        home.addDevice("door", "gw", "mcs")
        TuyaSecuritySdk.getInstance().home(home.homeId).apply {
            hostedDevices += listOf("porch", "garden", "door")
            cloudStorageCameras += "garden"
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "CameraSensorBindRouter")
        val page = Robolectric.buildActivity(AssociateCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        fun rows(): List<View> {
            shadowOf(Looper.getMainLooper()).idle()
            val list = page.findViewById<RecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        rows().single().findViewById<View>(R.id.tv_state).performClick()

        val cameras = rows()
        assertEquals(listOf("porch", "garden"), cameras.map { it.findViewById<TextView>(R.id.tv_device).text.toString() })
        // Only the camera with cloud storage may record a video instead of an image.
        assertEquals(listOf(View.GONE, View.VISIBLE), cameras.map { it.findViewById<View>(R.id.iv_more).visibility })
        cameras[0].findViewById<CheckBox>(R.id.cb_selected).performClick()
        page.findViewById<View>(R.id.toolbar_right_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val linked = TuyaSecuritySdk.getInstance().home(home.homeId).sensorCameras["door"]!!
        assertEquals(listOf("porch" to 1), linked.map { (it as com.alibaba.fastjson.JSONObject).let { c -> c.getString("entityId") to c.getIntValue("type") } })
        // Back on the sensor list, which now shows the sensor linked.
        assertEquals("Linked", rows().single().findViewById<TextView>(R.id.tv_state).text.toString())
    }
}
