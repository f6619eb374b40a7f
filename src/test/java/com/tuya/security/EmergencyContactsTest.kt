package com.tuya.security

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.vas.setting.emergency.EmergencyAddActivity
import com.tuya.security.vas.setting.emergency.EmergencyEditActivity
import com.tuya.security.vas.setting.emergency.EmergencySelectActivity
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.SchemeNavigator
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class EmergencyContactsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun contacts(page: EmergencySelectActivity) = page.mEmergencyAdapter.data.filter { it.itemType == 1 }

    @Test
    fun anAdminAddsEditsAndDeletesAnEmergencyContactOfTheHome() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(host, "ty_emergency_select"))
        val list = Robolectric.buildActivity(EmergencySelectActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        assertTrue(contacts(list.get()).isEmpty())

        // Add: names and phone fill the form; Save sends them and the form closes.
        list.get().findViewById<View>(ViewIds.tv_add_contact).performClick()
        val add = Robolectric.buildActivity(EmergencyAddActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        add.findViewById<EditText>(ViewIds.emergency_add_first_name_et).setText("Ann")
        add.findViewById<EditText>(ViewIds.emergency_add_last_name_et).setText("Lee")
        add.findViewById<EditText>(ViewIds.emergency_add_account_name_et).setText("5550100")
        add.findViewById<View>(ViewIds.emergency_add_toolbar).findViewById<View>(ViewIds.toolbar_right_tv).performClick()
        idle()
        assertTrue(add.isFinishing)
        list.pause().resume()
        idle()
        val added = contacts(list.get()).single()
        assertEquals("AnnLee", added.name)
        assertEquals("5550100", added.phone)

        // Edit: a new first name is saved for the contact.
        val rows = list.get().findViewById<RecyclerView>(ViewIds.rv_contact_select)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ViewIds.cl_content).performClick()
        val edit = Robolectric.buildActivity(EmergencyEditActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        edit.findViewById<View>(ViewIds.tv_first_name_content).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("Anna")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Anna", edit.findViewById<TextView>(ViewIds.tv_first_name_content).text.toString())

        // Delete: confirmed removal closes the detail, and the list no longer has the contact.
        edit.findViewById<View>(ViewIds.tv_remove_contact).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(edit.isFinishing)
        list.pause().resume()
        idle()
        assertTrue(contacts(list.get()).isEmpty())
    }
}
