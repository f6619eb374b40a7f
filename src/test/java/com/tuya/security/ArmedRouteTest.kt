package com.tuya.security

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.ui.activity.abnormal.AbnormalDeviceActivity
import com.tuya.security.ui.activity.setting.SecurityModeDelayActivity
import com.tuya.security.ui.bean.AbnormalDeviceUIBean
import com.tuya.security.ui.base.adapter.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.ViewIds4

@RunWith(RobolectricTestRunner::class)
class ArmedRouteTest {

    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theArmAbilityServiceOpensTheDelayPageOfAModeThroughTheArmedRoutes() {
        val service: AbsSecurityArmAbilityUIService =
            ServiceLocator.getService(AbsSecurityArmAbilityUIService::class.java.name)
        service.openDelayPage(host, ModeType.MODE_AWAY, object : ISecurityArmedDelayCallback {
            override fun onComplete() {}
        })
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SecurityModeDelayActivity::class.java.name, started.component!!.className)
        assertEquals("MODE_AWAY", started.getStringExtra("mode"))
        service.onDestroy()
    }

    @Test
    fun theAbnormalDevicePageListsTheOfflineSecurityDevices() {
        val home = SecurityTestHome()
        home.addDevice("gw", null, "wg2").setIsOnline(true)
        home.addDevice("pir", "gw", "pir")
        home.addDevice("door", "gw", "mcs").setIsOnline(true)

        SchemeNavigator.openUrl(host, "abnormalDeviceActivity")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AbnormalDeviceActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(AbnormalDeviceActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = page.findViewById<RecyclerView>(ViewIds4.rv).adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("pir"), adapter.data.map { (it as AbnormalDeviceUIBean).name })
        // The tip header and the one row.
        assertEquals(2, adapter.itemCount)
    }
}
