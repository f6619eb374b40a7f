package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.ServiceLocator
import unnamed.SosDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SosDialogTest {

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun holdingAButtonForTheCountdownRaisesItsAlarmAndAnEarlyReleaseDoesNot() {
        val home = SecurityTestHome()
        ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name).O1(home.homeId, "Home")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = SosDialog(activity)
        dialog.show()
        val looper = shadowOf(Looper.getMainLooper())
        val alarms = TuyaSecuritySdk.getInstance().home(home.homeId).alarms
        alarms.clear()

        val fire = dialog.findViewById<View>(R.id.protection_sos_fire_iv)
        touch(fire, MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(1000))
        touch(fire, MotionEvent.ACTION_UP)
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(emptyList<AlarmType>(), alarms)

        val panic = dialog.findViewById<View>(R.id.protection_sos_panic_iv)
        touch(panic, MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(listOf(AlarmType.ALARM_PANIC), alarms)
        assertFalse(dialog.isShowing)
    }
}
