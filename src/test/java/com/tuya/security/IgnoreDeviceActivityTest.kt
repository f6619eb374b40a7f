package com.tuya.security

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.setting.DeviceRuleBean
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.ui.activity.ignore.IgnoreDeviceActivity
import com.tuya.security.ui.bean.RefreshEventBean
import com.tuya.smart.sdk.TuyaSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ViewIds
import unnamed.ViewIds4

@RunWith(RobolectricTestRunner::class)
class IgnoreDeviceActivityTest {
    private val events = ArrayList<String>()

    @Suppress("unused")
    fun onEvent(event: RefreshEventBean) {
        events.add(event.event)
    }

    @Test
    fun theBypassListShowsTheOfflineDevicesOfTheModeAndContinueReportsTheChoice() {
        val home = SecurityTestHome()
        home.addDevice("gw1", null, "wg2").setIsOnline(true)
        home.addDevice("door1", "gw1", "mcs").setIsOnline(false)
        home.addDevice("pir1", "gw1", "pir").setIsOnline(true)
        TuyaSecuritySdk.getInstance().home(home.homeId).rules[ModeType.MODE_AWAY] =
            mutableListOf(DeviceRuleBean().apply { gatewayId = "gw1"; deviceIds = mutableListOf("door1", "pir1") })
        val intent = Intent(RuntimeEnvironment.getApplication(), IgnoreDeviceActivity::class.java)
            .putExtra("mode", ModeType.MODE_AWAY)
        val page = Robolectric.buildActivity(IgnoreDeviceActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = page.findViewById<RecyclerView>(ViewIds4.protection_bypass_recycler_view)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("door1", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ViewIds.armed_tv_name).text.toString())

        TuyaSdk.getEventBus().register(this)
        try {
            page.findViewById<View>(ViewIds4.protection_bypass_confirm_tv).performClick()
        } finally {
            TuyaSdk.getEventBus().unregister(this)
        }
        assertEquals(listOf("BYPASS_CONTINUE"), events)
        assertTrue(page.isFinishing)
    }
}
