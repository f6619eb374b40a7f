package com.tuya.security

import android.os.Looper
import com.tuya.sdk.security.bean.setting.ModeSettingItemBean
import com.tuya.sdk.security.enums.ModeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResourceStatus
import unnamed.SecurityModeViewModel

@RunWith(RobolectricTestRunner::class)
class SecurityModeViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun armsTheChosenSensorInStayModeAndListsItSo() {
        val home = SecurityTestHome()
        home.addDevice("gw", null, "wg2")
        home.addDevice("door", "gw", "mcs")
        val vm = SecurityModeViewModel()
        vm.loadModeList(ModeType.MODE_STAY)
        idle()
        val rows = vm.getModeList().value!!
        assertEquals(listOf(3, 0), rows.map { it.itemType })
        assertEquals("door", rows[1].data!!.subDevices[0].deviceId)
        assertFalse(rows[1].data!!.subDevices[0].isSelectState)

        vm.toggleSubDevice(1, 0, ModeType.MODE_STAY) {}
        vm.saveModes(ModeType.MODE_STAY)
        idle()
        assertEquals(ResourceStatus.SUCCESS, vm.getSaveResult().value!!.status)

        val again = SecurityModeViewModel()
        again.loadModeList(ModeType.MODE_STAY)
        idle()
        val sensor = again.getModeList().value!![1].data!!.subDevices[0]
        assertTrue(sensor.isSelectState)
        assertEquals(listOf("1"), sensor.mode)
    }

    @Test
    fun twentyFourHourModeExcludesTheOthers() {
        val vm = SecurityModeViewModel()
        val device = ModeSettingItemBean().apply { mode = mutableListOf("1", "2"); isSelectState = true }
        vm.updateModeSelection(ModeType.MODE_24HOUR, device)
        assertEquals(listOf("3"), device.newMode)

        val allHours = ModeSettingItemBean().apply { mode = mutableListOf("3"); isSelectState = true }
        vm.updateModeSelection(ModeType.MODE_STAY, allHours)
        assertEquals(listOf("1"), allHours.newMode)

        val stay = ModeSettingItemBean().apply { mode = mutableListOf("1", "2"); isSelectState = false }
        vm.updateModeSelection(ModeType.MODE_STAY, stay)
        assertEquals(listOf("2"), stay.newMode)
    }

    @Test
    fun savingNothingWithoutCloudGatewaysIsRefusedLocally() {
        SecurityTestHome()
        val vm = SecurityModeViewModel()
        vm.saveModes(ModeType.MODE_AWAY)
        idle()
        assertEquals(false, vm.getEmptyState().value)
    }
}
