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
import com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity
import com.tuya.security.vas.setting.hosting.setting.HostingSettingActivity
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

    private fun <T : Activity> open(route: String, skill: String, page: Class<T>): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, route,
            Bundle().apply { putString("skillName", skill); putString("configName", "station") }))
        val opened = Robolectric.buildActivity(page, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        return opened
    }

    private fun open() = open("GotoSecurityAlarmPlatformRouter", "PROFESSIONAL_MONITORING_STATION_SERVICE", AlarmPlatformSettingActivity::class.java)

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

    @Test
    fun homeHostingIsSwitchedOnInTheCloudAndItsCameraRowOpensTheHostedCameras() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.remoteConfig["skills"] = mapOf("PROFESSIONAL_MONITORING_NL_SERVICE" to listOf(mapOf("configName" to "station",
            "subConfigurations" to listOf(mapOf("configName" to "camera_hosting", "router" to "CameraHostingRouter")))))
        refreshConfig()
        try {
            val page = open("GotoHomeHostingServiceRouter", "PROFESSIONAL_MONITORING_NL_SERVICE", HostingSettingActivity::class.java)
            row(page, 1).findViewById<CompoundButton>(ViewIds.switch_btn).performClick()
            idle()
            assertEquals(1, sdk.home(home.homeId).hostingState)
            assertEquals(true, row(page, 1).findViewById<CompoundButton>(ViewIds.switch_btn).isChecked)
            row(page, 3).performClick()
            assertEquals(HostingCameraActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        } finally {
            sdk.remoteConfig.remove("skills")
            refreshConfig()
        }
    }
}
