package com.tuya.security

import android.app.Activity
import android.os.Bundle
import com.tuya.security.vas.setting.ipc.AIBindActivity
import com.tuya.security.vas.setting.ipc.AIBindExcessActivity
import com.tuya.security.vas.setting.ipc.VideoCloudExcessActivity
import com.tuya.security.vas.setting.ipc.VideoCloudStorageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class CameraServiceHandOffTest {

    @Test
    fun theAiAndCloudStorageRoutesHandTheirTypeToTheServicePageAndCloseTheirOnePixelWindow() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        for ((route, passThrough, page) in listOf(
            Triple("AICameraService", AIBindExcessActivity::class.java, AIBindActivity::class.java),
            Triple("vedioCloudStorage", VideoCloudExcessActivity::class.java, VideoCloudStorageActivity::class.java))) {
            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, route, Bundle().apply { putString("type", "ai_$route") }))
            val window = Robolectric.buildActivity(passThrough, shadowOf(host).nextStartedActivity).setup().get()
            assertEquals(1, window.window.attributes.width)
            val next = shadowOf(window).nextStartedActivity
            assertEquals(page.name, next.component?.className)
            assertEquals("ai_$route", next.getStringExtra("type"))
            assertTrue(window.isFinishing)
        }
    }
}
