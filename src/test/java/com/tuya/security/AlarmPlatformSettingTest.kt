package com.tuya.security

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity
import com.tuya.security.vas.setting.emergency.EmergencySelectActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RemoteConfig
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class AlarmPlatformSettingTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun refreshConfig() {
        MainScope().launch { RemoteConfig.refresh() }
        idle()
    }

    private fun open(): AlarmPlatformSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "GotoSecurityAlarmPlatformRouter",
            Bundle().apply { putString("skillName", "PROFESSIONAL_MONITORING_STATION_SERVICE"); putString("configName", "station") }))
        val page = Robolectric.buildActivity(AlarmPlatformSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        return page
    }

    private fun row(page: Activity, position: Int): View =
        page.findViewById<RecyclerView>(ViewIds.rv_content).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
            .findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theMonitoringServiceIsSwitchedOnInTheCloudAndTheSkillsRowsOpenTheirPages() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.remoteConfig["skills"] = mapOf("PROFESSIONAL_MONITORING_STATION_SERVICE" to listOf(mapOf("configName" to "station",
            "subConfigurations" to listOf(mapOf("configName" to "emergency", "router" to "ty_emergency_select")))))
        refreshConfig()
        try {
            var page = open()
            val switch = row(page, 1).findViewById<CompoundButton>(ViewIds.switch_btn)
            assertEquals(false, switch.isChecked)
            switch.performClick()
            idle()
            assertEquals(2, sdk.home(home.homeId).monitorState)

            page = open()
            assertEquals(true, row(page, 1).findViewById<CompoundButton>(ViewIds.switch_btn).isChecked)
            val contacts = row(page, 3)
            assertEquals("*Emergent connect", contacts.findViewById<TextView>(ViewIds.tv_title).text.toString())
            contacts.performClick()
            assertEquals(EmergencySelectActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        } finally {
            sdk.remoteConfig.remove("skills")
            refreshConfig()
        }
    }
}
