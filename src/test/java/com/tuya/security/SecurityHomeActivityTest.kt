package com.tuya.security

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.alarming.SecurityNewAlarmingActivity
import com.tuya.security.armed.component.SwipeToLoadLayout
import com.tuya.security.armed.ui.activity.FavoriteDeviceEditActivity
import com.tuya.security.armed.ui.activity.SecurityHomeActivity
import com.tuya.security.ui.activity.setting.ModeSettingActivity
import com.tuya.security.ui.view.armedview.ArmedView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.armed.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ArmedViewIds
import unnamed.DeviceEditAdapter
import unnamed.SchemeNavigator
import unnamed.ViewIds4

@RunWith(RobolectricTestRunner::class)
class SecurityHomeActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun forgetListeners() {
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.onDestroy()
        sdk.remoteConfig.clear()
        sdk.localSkills.clear()
        sdk.packageSkills.clear()
    }

    private fun openHub(): Pair<SecurityTestHome, SecurityHomeActivity> {
        val home = SecurityTestHome()
        home.addDevice("gw", null, "wg2").setIsOnline(true)
        home.addDevice("door", "gw", "mcs").setIsOnline(true)
        home.makeCurrent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "ty_home_security_page")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SecurityHomeActivity::class.java.name, intent.component!!.className)
        val hub = Robolectric.buildActivity(SecurityHomeActivity::class.java, intent).setup().get()
        idle()
        return home to hub
    }

    @Test
    fun theHubArmsAwayAndDisarmsTheHomeFromItsModeButtons() {
        val (home, hub) = openHub()
        val sdk = TuyaSecuritySdk.getInstance()
        assertEquals("Home", hub.findViewById<TextView>(ArmedViewIds.tv_location_name).text.toString())
        val away = hub.findViewById<ArmedView>(ViewIds4.view_away)
        val disarmed = hub.findViewById<ArmedView>(ViewIds4.view_disarmed)
        assertTrue(disarmed.isSelected)

        away.performClick()
        idle()
        assertEquals(ModeType.MODE_AWAY, sdk.home(home.homeId).mode)
        assertTrue(away.isSelected)

        disarmed.performClick()
        idle()
        assertEquals(ModeType.MODE_DISARMED, sdk.home(home.homeId).mode)
        assertTrue(disarmed.isSelected && !away.isSelected)
    }

    @Test
    fun anAlarmOfTheHomeOpensTheAlarmPage() {
        val (home, hub) = openHub()
        TuyaSecuritySdk.getInstance().triggerAlarm(home.homeId, AlarmType.ALARM_PANIC, object : ITuyaSecurityResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {}
            override fun onFailure(code: String?, detail: String?) = throw AssertionError(code)
        })
        idle()
        assertEquals(SecurityNewAlarmingActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFavouriteChosenInTheEditorIsShownOnTheHub() {
        val (home, hub) = openHub()
        // No favourite yet: the empty block offers the editor, which lists the home's devices.
        hub.findViewById<View>(ArmedViewIds.tv_add_device).performClick()
        val edit = shadowOf(hub).nextStartedActivity
        assertEquals(FavoriteDeviceEditActivity::class.java.name, edit.component!!.className)
        val editor = Robolectric.buildActivity(FavoriteDeviceEditActivity::class.java, edit).setup().get()
        idle()
        val rv = editor.findViewById<RecyclerView>(R.id.rv_content)
        val adapter = rv.adapter as DeviceEditAdapter
        val door = adapter.devices.indexOfFirst { it.device.devId == "door" }
        rv.findViewHolderForAdapterPosition(door)!!.itemView.findViewById<View>(ArmedViewIds.iv_action).performClick()
        // The tick in the tool bar saves the favourites in the cloud and closes the editor.
        (editor.findViewById<ViewGroup>(R.id.action_bar_layout)).getChildAt(4).performClick()
        idle()
        assertEquals(listOf("door"), TuyaSecuritySdk.getInstance().home(home.homeId).favorites)
        assertTrue(editor.isFinishing)

        shadowOf(hub).receiveResult(edit, Activity.RESULT_OK, null)
        idle()
        assertEquals("door", hub.findViewById<TextView>(ArmedViewIds.tv_device_one).text.toString())
        assertEquals(View.VISIBLE, hub.findViewById<View>(ArmedViewIds.cl_device_content).visibility)
    }

    @Test
    fun theMorePageOpensTheModeSettings() {
        val (_, hub) = openHub()
        hub.findViewById<View>(ArmedViewIds.tab_3).performClick()
        idle()
        hub.findViewById<View>(ArmedViewIds.item_arm).performClick()
        assertEquals(ModeSettingActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHubOffersTheServiceCardWhileASkillOfTheAppIsNotInThePackage() {
        val sdk = TuyaSecuritySdk.getInstance()
        sdk.remoteConfig["skills"] = mapOf("monitor" to listOf(mapOf("configName" to "monitor_switch")))
        // The first visit loads the skills of the remote configuration; the next one checks them.
        openHub()
        val (_, hub) = openHub()
        assertEquals(listOf("monitor"), sdk.localSkills)
        assertEquals(View.VISIBLE, hub.findViewById<View>(ArmedViewIds.cv_service).visibility)

        sdk.packageSkills.add("monitor")
        val (_, again) = openHub()
        assertEquals(View.GONE, again.findViewById<View>(ArmedViewIds.cv_service).visibility)
    }

    @Test
    fun pullingTheHubDownRefreshesItAndTheHeaderTellsEachStep() {
        val (_, hub) = openHub()
        val swipe = hub.findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container)
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        swipe.layout(0, 0, 1080, 1920)
        val tip = hub.findViewById<TextView>(ArmedViewIds.tvRefresh)
        // The finger goes down on the away button and drags the page down.
        val at = Rect().also { hub.findViewById<View>(ViewIds4.view_away).getDrawingRect(it) }
        swipe.offsetDescendantRectToMyCoords(hub.findViewById(ViewIds4.view_away), at)
        fun touch(action: Int, dy: Int) = swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY() + dy, 0))

        touch(MotionEvent.ACTION_DOWN, 0)
        touch(MotionEvent.ACTION_MOVE, 100)
        touch(MotionEvent.ACTION_MOVE, 400)
        assertEquals("Release to refresh", tip.text.toString())
        touch(MotionEvent.ACTION_UP, 400)
        assertEquals("Refreshing", tip.text.toString())
        assertTrue(swipe.isRefreshing)
        idle()
        assertEquals("Refreshed", tip.text.toString())
        assertTrue(!swipe.isRefreshing)
    }
}
