package com.tuya.security

import android.view.Gravity
import com.tuya.sdk.security.enums.ModeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ArmTipViewModel
import unnamed.TipBean

@RunWith(RobolectricTestRunner::class)
class ArmTipViewModelTest {

    @Test
    fun aFailedArmingTipShowsOnTopAndGoesWithItsTypeLeavingTheEarlierTip() {
        val vm = ArmTipViewModel()
        val earlier = TipBean("Gateway offline", 0, true, 0L, Gravity.CENTER, 2)
        vm.addTip(earlier)

        vm.showArmFailedTip(2, ModeType.MODE_AWAY) {}
        val failed = vm.tipData.value!!
        assertEquals(1, failed.type)
        assertTrue(failed.content().toString().startsWith("2 smart gateway(s) failed: Confirm to arm"))

        vm.addTip(null)
        assertEquals(earlier, vm.tipData.value)
        vm.removeTip()
        assertNull(vm.tipData.value)
    }
}
