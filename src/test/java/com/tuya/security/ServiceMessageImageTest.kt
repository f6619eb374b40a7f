package com.tuya.security

import android.app.Activity
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.tuya.security.vas.message.ui.ServiceMessageImageActivity
import com.tuya.security.vas.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class ServiceMessageImageTest {

    @Test
    fun theImagePageOpensAtTheTappedImageOfTheMessage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extras = Bundle().apply {
            putStringArray("imageUrls", arrayOf("file:///a.png", "file:///b.png", "file:///c.png"))
            putInt("imageIndex", 2)
        }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "serviceMessageImages", extras))
        val page = Robolectric.buildActivity(ServiceMessageImageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
    }
}
