package com.tuya.security

import android.app.Activity
import android.os.Looper
import com.tuya.security.vas.setting.hosting.location.activity.CountryActivity
import com.tuya.security.vas.setting.hosting.location.bean.CountryViewBean
import com.tuya.security.vas.setting.hosting.view.CountryListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class CountryListTest {

    @Test
    fun theMonitoringCountriesAreListedSortedWithoutChinaAndAPickReturnsItsCode() {
        SecurityTestHome().makeCurrent()
        val page = Robolectric.buildActivity(CountryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<CountryListView>(ViewIds.listview)
        val countries = (0 until list.adapter.count).map { list.adapter.getItem(it) as CountryViewBean }
        assertTrue(countries.size > 200)
        assertFalse(countries.any { it.isoAlpha2 == "CN" })
        val names = countries.map { it.shortName }
        assertEquals(names.sortedWith(String.CASE_INSENSITIVE_ORDER), names)

        list.performItemClick(null, names.indexOf("Germany"), 0)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("DE", shadowOf(page).resultIntent.getStringExtra("ISO_CODE"))
        assertEquals("Germany", shadowOf(page).resultIntent.getStringExtra("COUNTRY_NAME"))
    }
}
