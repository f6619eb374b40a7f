package com.tuya.security

import android.os.Looper
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.ModeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ArmedViewModel

@RunWith(RobolectricTestRunner::class)
class ArmedViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun forgetListeners() = TuyaSecuritySdk.getInstance().onDestroy()

    @Test
    fun armingAwayChangesTheHomesModeAndTheScreenShowsIt() {
        val home = SecurityTestHome()
        home.addDevice("door", "gateway", "mcs")
        home.makeCurrent()
        TuyaSecuritySdk.getInstance().home(home.homeId).armedDelay[ModeType.MODE_AWAY] = 30
        val vm = ArmedViewModel()
        vm.registerArmedListener()
        vm.refreshArmedState()
        idle()
        assertEquals(ModeType.MODE_DISARMED, vm.armedMode)
        assertEquals(2, vm.armedStatusLive.value)

        vm.armedManager.onModeChange(ModeType.MODE_AWAY)
        idle()
        assertEquals(ModeType.MODE_AWAY, TuyaSecuritySdk.getInstance().home(home.homeId).mode)
        assertEquals(ModeType.MODE_AWAY, vm.armedMode)
        assertEquals("2", vm.getArmedCountLive().value!!.mode)
        assertEquals(30, vm.getArmedCountLive().value!!.time)
    }

    @Test
    fun aHomeWithoutSecurityGatewaysReportsNoGatewayState() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val vm = ArmedViewModel()
        vm.registerArmedListener()
        vm.refreshArmedState()
        idle()
        assertEquals(0, vm.armedStatusLive.value)
        assertEquals(0, vm.securityGatewayStateLive.value)
        assertEquals(ModeType.UNDEFINE, vm.armedMode)
    }
}
