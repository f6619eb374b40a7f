package com.tuya.security

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.vas.maintenance.ui.ContactActivity
import com.tuya.security.vas.setting.emergency.EmergencyOrderActivity
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EmergencyContactBusiness
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class EmergencyOrderTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun homeWithContacts(vararg phones: String): SecurityTestHome {
        val home = SecurityTestHome()
        home.makeCurrent()
        phones.forEachIndexed { i, phone ->
            val c = EmergencyContactBean().apply { firstName = "C$i"; lastName = "X"; this.phone = phone; sequence = (i + 1) * 10 }
            EmergencyContactBusiness().addContact(home.homeId, c, object : Business.ResultListener<EmergencyContactBean> {
                override fun onFailure(r: BusinessResponse?, b: EmergencyContactBean?, s: String?) = Unit
                override fun onSuccess(r: BusinessResponse?, b: EmergencyContactBean?, s: String?) = Unit
            })
        }
        idle()
        return home
    }

    private fun cloudPhones(homeId: Long): List<String> {
        var phones = listOf<String>()
        EmergencyContactBusiness().queryContacts(homeId, object : Business.ResultListener<ArrayList<EmergencyContactBean>> {
            override fun onFailure(r: BusinessResponse?, b: ArrayList<EmergencyContactBean>?, s: String?) = Unit
            override fun onSuccess(r: BusinessResponse?, b: ArrayList<EmergencyContactBean>?, s: String?) {
                phones = b!!.map { it.phone }
            }
        })
        idle()
        return phones
    }

    private fun rows(page: Activity, id: Int) = page.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun aContactIsDeletedThroughItsRowMenuAndTheNewOrderIsSaved() {
        val home = homeWithContacts("5550001", "5550002", "5550003")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "emergencyOrder", Bundle()))
        val page = Robolectric.buildActivity(EmergencyOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        val list = rows(page, ViewIds.emergency_order_recycler_view)
        assertEquals(3, list.adapter!!.itemCount)

        // The row's delete icon opens its menu; the menu's delete removes the contact in the cloud.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.protection_emergency_delete_iv).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        menu.getChildAt(0).performClick()
        idle()
        assertEquals(listOf("5550002", "5550003"), cloudPhones(home.homeId))

        // The last row dragged above the first; "confirm" saves that order and closes the page.
        rows(page, ViewIds.emergency_order_recycler_view)
        page.onItemMove(list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        page.findViewById<View>(ViewIds.emergency_order_toolbar).findViewById<View>(ViewIds.toolbar_right_tv).performClick()
        idle()
        assertEquals(listOf("5550003", "5550002"), cloudPhones(home.homeId))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theRepairServicesContactPickerReturnsTheTappedContact() {
        homeWithContacts("5550001", "5550002")
        val page = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        idle()
        rows(page, ViewIds.rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val result = shadowOf(page).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("C1 X", result.getStringExtra("name"))
        assertEquals("5550002", result.getStringExtra("phone"))
        assertTrue(page.isFinishing)
    }
}
