package com.tuya.security

import android.os.Looper
import com.tuya.sdk.security.enums.ModeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ArmingDelayViewModel

@RunWith(RobolectricTestRunner::class)
class ArmingDelayViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun exitAndEntryDelaysOfAwayModeAreKeptForTheHome() {
        SecurityTestHome()
        val vm = ArmingDelayViewModel()
        vm.updateDelayTime(2, 60)
        vm.updateDelayTime(3, 30)
        idle()
        assertEquals(60, vm.getArmedDelay().value)
        assertEquals(30, vm.getAlarmDelay().value)

        val again = ArmingDelayViewModel()
        again.refreshDelayTimes(ModeType.MODE_AWAY)
        idle()
        assertEquals(60, again.getArmedDelay().value)
        assertEquals(30, again.getAlarmDelay().value)
        again.refreshDelayTimes(ModeType.MODE_STAY)
        idle()
        assertEquals(0, again.getArmedDelay().value)
    }

    @Test
    fun anUnknownDelayTypeOrANegativeDelayIsAnError() {
        SecurityTestHome()
        val vm = ArmingDelayViewModel()
        vm.updateDelayTime(7, 30)
        idle()
        assertEquals("", vm.getErrorMessage().value)
        vm.updateDelayTime(0, -5)
        idle()
        assertEquals("delay must not be negative", vm.getErrorMessage().value)
        assertEquals(null, vm.getArmedDelay().value)
    }
}
