package com.tuya.security

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.R
import com.tuya.security.armed.alarming.SecurityNewAlarmingActivity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AlarmListAdapter
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class SecurityAlarmingPageTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val ok = object : ITuyaSecurityResultCallback<Boolean> {
        override fun onSuccess(t: Boolean?) {}
        override fun onFailure(code: String?, detail: String?) = throw AssertionError(code)
    }

    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theAlarmPageListsPushedAlarmsMutesDispatchesAndClosesOnCancelWithDisarm() {
        val home = SecurityTestHome()
        ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name).O1(home.homeId, "Home")
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.updateArmedState(home.homeId, ModeType.MODE_AWAY)
        sdk.triggerAlarm(home.homeId, AlarmType.ALARM_PANIC, ok)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getService<AbsHomeSecurityService>(AbsHomeSecurityService::class.java.name).openAlarmPage(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SecurityNewAlarmingActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(SecurityNewAlarmingActivity::class.java, intent).setup()
        val page = controller.get()
        idle()

        // One alarm: its title row and one content row; a second alarm arrives by push.
        val list = page.findViewById<RecyclerView>(R.id.alarm_msg_recycler_view).adapter as AlarmListAdapter
        assertEquals(2, list.itemCount)
        sdk.triggerAlarm(home.homeId, AlarmType.ALARM_FIRE, ok)
        idle()
        assertEquals(4, list.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.alarm_disarmed_rl).visibility)

        // The siren button mutes the alarm voice in the cloud.
        page.findViewById<View>(R.id.alarm_driving_iv).performClick()
        idle()
        assertFalse(sdk.home(home.homeId).alarmVoice)

        // Dispatching hands both alarms to the monitoring centre, which the page then shows.
        page.findViewById<View>(R.id.alarm_dispatch_rl).performClick()
        confirm()
        assertEquals(listOf(4, 4), sdk.home(home.homeId).alarmMessages.map { it.getIntValue("state") })
        assertEquals(View.GONE, page.findViewById<View>(R.id.alarm_dispatch_rl).visibility)

        // Back is blocked; cancelling in away mode also disarms, and the page closes.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.alarm_disarmed_rl).performClick()
        confirm()
        assertEquals(ModeType.MODE_DISARMED, sdk.home(home.homeId).mode)
        assertTrue(page.isFinishing)
        controller.destroy()
    }

    @Test
    fun cancellingAnAlarmInStayModeKeepsTheHomeArmed() {
        val home = SecurityTestHome()
        ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name).O1(home.homeId, "Home")
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.updateArmedState(home.homeId, ModeType.MODE_STAY)
        sdk.triggerAlarm(home.homeId, AlarmType.ALARM_EMERGENCY, ok)
        val controller = Robolectric.buildActivity(SecurityNewAlarmingActivity::class.java).setup()
        idle()

        controller.get().findViewById<View>(R.id.alarm_disarmed_rl).performClick()
        confirm()
        assertEquals(ModeType.MODE_STAY, sdk.home(home.homeId).mode)
        assertTrue(sdk.home(home.homeId).alarms.isEmpty())
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}
