package com.tuya.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.setting.hosting.location.activity.ForeignLocationInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class HostingLocationInfoTest {

    @Test
    fun theHomesAddressIsReadFromTheSiteInformationAndSavedWithThePickedCity() {
        val testHome = SecurityTestHome()
        testHome.makeCurrent()
        val home = TuyaSecuritySdk.getInstance().home(testHome.homeId)
        home.siteInfos[home.mcType] = JSONObject().fluentPut("countryName", "Norway").fluentPut("address", "Storgata 1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrlWithBundle(host, "HostingServiceLocationRouter", Bundle().apply { putInt("location_type", 1) })
        val page = Robolectric.buildActivity(ForeignLocationInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Home", "Norway", "Storgata 1"), listOf(text(R.id.tv_name), text(R.id.tv_country), text(R.id.et_address)))

        // The city comes from the location picker.
        page.findViewById<TextView>(R.id.tv_city).performClick()
        val picker = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(picker.intent, 10001, Intent().putExtra("province", "Oslo ").putExtra("city", "Oslo").putExtra("district", "").putExtra("township", "Storgata 2"))
        page.findViewById<EditText>(R.id.et_zipcode).setText("0155")
        page.findViewById<TextView>(R.id.toolbar_right_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.isFinishing)
        val saved = home.siteInfos[home.mcType]!!
        assertEquals(listOf("Home", "Oslo", "Storgata 2", "0155"), listOf("name", "city", "address", "zipcode").map { saved.getString(it) })
    }
}
