package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.hosting.associate.AssociateCameraActivity
import com.tuya.smart.hometab.HomeScreens
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.Cloud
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

    @Test
    fun aCameraChosenAtTheTopStaysChosenWhenTheUserScrollsDownBeforeDone() {
        Cloud.reset()
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"))
        val homeId = Cloud.createHome("Home", 0.0, 0.0, "", listOf("Hall")).homeId
        val security = TuyaSecuritySdk.getInstance().home(homeId)
        fun device(devId: String, parentDevId: String?, category: String) {
            Cloud.addDevice(homeId, DeviceBean().apply {
                this.devId = devId
                name = devId
                this.parentDevId = parentDevId
                this.category = category
                productBean = ProductBean().apply { this.category = category }
            })
        }
        for (i in 1..20) {
            device("camera$i", null, "sp")
            security.hostedDevices += "camera$i"
        }
        device("gw", null, "wg2")
        device("door", "gw", "mcs")
        security.hostedDevices += "door"
        Cloud.logout()
        val homeScreen = HomeScreens.start("owner@example.com", "Secret1!")
        SchemeNavigator.openUrl(homeScreen.get(), "CameraSensorBindRouter")
        val page = Robolectric.buildActivity(AssociateCameraActivity::class.java, shadowOf(homeScreen.get()).nextStartedActivity).setup().get()
        fun rows(height: Int): List<View> {
            shadowOf(Looper.getMainLooper()).idle()
            val list = page.findViewById<RecyclerView>(R.id.rv_content).apply {
                measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1000, height)
            }
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        rows(3000).first().findViewById<View>(R.id.tv_state).performClick()

        // The camera list is longer than the screen: the first camera is ticked, then the user scrolls to the end.
        val first = rows(400).first()
        assertEquals("camera1", first.findViewById<TextView>(R.id.tv_device).text.toString())
        first.findViewById<CheckBox>(R.id.cb_selected).performClick()
        val cameras = page.findViewById<RecyclerView>(R.id.rv_content)
        repeat(20) {
            cameras.scrollBy(0, 200)
            shadowOf(Looper.getMainLooper()).idle()
        }
        page.findViewById<View>(R.id.toolbar_right_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("camera1"), security.sensorCameras["door"]!!.map { (it as com.alibaba.fastjson.JSONObject).getString("entityId") })
        HomeScreens.close(homeScreen)
    }
}
