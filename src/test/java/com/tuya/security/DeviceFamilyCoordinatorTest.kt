package com.tuya.security

import android.os.Looper
import com.tuya.smart.home.sdk.TuyaHomeSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceEvent
import unnamed.DeviceFamilyCoordinator

@RunWith(RobolectricTestRunner::class)
class DeviceFamilyCoordinatorTest {

    @Test
    fun aDataPointThatADeviceOfTheHomeReportsReachesTheDeviceChannel() {
        val home = SecurityTestHome()
        home.addDevice("door", null, "mcs").setIsOnline(true)
        home.makeCurrent()
        val coordinator = DeviceFamilyCoordinator()
        val received = mutableListOf<DeviceEvent>()
        val consumer = CoroutineScope(Dispatchers.Main)
        consumer.launch { for (event in coordinator.getSecondaryChannel()!!) received.add(event) }
        shadowOf(Looper.getMainLooper()).idle()

        TuyaHomeSdk.deviceReports("door", "{\"1\":true}")
        shadowOf(Looper.getMainLooper()).idle()
        val dps = received.single() as DeviceEvent.DpsEvent
        assertEquals("door", dps.devId)
        assertEquals("{\"1\":true}", dps.dps)

        coordinator.onDestroy()
        consumer.cancel()
    }
}
