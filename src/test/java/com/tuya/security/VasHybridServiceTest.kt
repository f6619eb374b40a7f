package com.tuya.security

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.hybrid.api.VasHybridService
import com.tuya.security.vas.hybrid.api.bean.OpenPlanDetailPageParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class VasHybridServiceTest {

    @After
    fun undo() {
        TuyaSecuritySdk.getInstance().remoteConfig.clear()
    }

    @Test
    fun thePlanDetailPageOpensTheConfiguredUrlForTheCurrentHomeOnceTheConfigIsLoaded() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = ServiceLocator.getService<VasHybridService>(VasHybridService::class.java.name)
        val params = OpenPlanDetailPageParams("monitor", "c1", "d1", "e1", "cat")

        // No URL is configured: nothing opens.
        service.openPlanDetailPage(host, params)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).nextStartedActivity)

        TuyaSecuritySdk.getInstance().remoteConfig["service_url_v2_detail"] = "https://plans.example.com/detail"
        service.openPlanDetailPage(host, params)
        shadowOf(Looper.getMainLooper()).idle()
        val page = Uri.parse(shadowOf(host).nextStartedActivity.getStringExtra("Uri"))
        assertEquals("plans.example.com", page.host)
        assertEquals(home.homeId.toString(), page.getQueryParameter("group_id"))
        assertEquals("Home", page.getQueryParameter("location_name"))
        assertEquals("monitor", page.getQueryParameter("service_type"))
    }
}
