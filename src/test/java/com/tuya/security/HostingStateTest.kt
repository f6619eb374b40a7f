package com.tuya.security

import android.os.Looper
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.HostingViewModel2
import unnamed.Resource3

@RunWith(RobolectricTestRunner::class)
class HostingStateTest {

    @Test
    fun switchingHostingOnIsKeptByTheCloudAndReadBackByTheNextPage() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val results = ArrayList<Resource3<Boolean>>()
        HostingViewModel2().switchHosting(false).observeForever { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, results.last().data)
        assertEquals(1, TuyaSecuritySdk.getInstance().home(home.homeId).hostingState)

        val next = HostingViewModel2()
        val states = ArrayList<Boolean>()
        next.hostingState.observeForever { states.add(it) }
        next.refreshHostingState()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), states)
    }
}
