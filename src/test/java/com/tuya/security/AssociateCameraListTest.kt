package com.tuya.security

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.hosting.associate.AssociateCameraFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class AssociateCameraListTest {

    @Test
    fun hostedSensorsAreListedByDisplayOrderWithTheirLinkedCamera() {
        val home = SecurityTestHome()
        home.makeCurrent()
        home.addDevice("cam1", null, "sp")
        home.addDevice("gw", null, "wg2")
        home.addDevice("door", "gw", "mcs").homeDisplayOrder = 1
        home.addDevice("window", "gw", "mcs").homeDisplayOrder = 2
        home.addDevice("hall", "gw", "mcs")
        TuyaSecuritySdk.getInstance().home(home.homeId).apply {
            hostedDevices += listOf("door", "window")
            sensorCameras["door"] = JSONArray.parseArray("[{\"entityId\":\"cam1\"}]")
        }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AssociateCameraFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.findViewById<RecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

        assertEquals(listOf("window", "door"), rows.map { text(it, R.id.tv_device) })
        assertEquals(listOf("Not linked", "Linked"), rows.map { text(it, R.id.tv_state) })
        assertEquals("cam1", text(rows[1], R.id.tv_device_ipc))
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.tv_device_ipc).visibility)
    }
}
