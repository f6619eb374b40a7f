package com.tuya.security

import android.os.Looper
import com.tuya.smart.ipc.panel.api.AbsCameraPlaybackService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.MqttBroker
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class VideoLockWakeTest {

    @Test
    fun openingPlaybackWakesASleepingVideoLockOverMqttOnly() {
        val home = SecurityTestHome()
        home.addDevice("lock", null, "videolock").apply { categoryCode = "videolock"; localKey = "0123456789abcdef" }
        home.addDevice("awake", null, "videolock").apply {
            categoryCode = "videolock"; localKey = "k"; dps = mutableMapOf<String, Any>("149" to true)
        }
        home.addDevice("plug", null, "cz").apply { categoryCode = "cz"; localKey = "k" }
        val playback: AbsCameraPlaybackService = ServiceLocator.getService(AbsCameraPlaybackService::class.java.name)

        listOf("lock", "awake", "plug").forEach { playback.openPlayback(it) }
        shadowOf(Looper.getMainLooper()).idle()

        // The payload is the CRC-32 of the lock's local key, big-endian.
        val crc = java.util.zip.CRC32().apply { update("0123456789abcdef".toByteArray()) }.value.toInt()
        assertArrayEquals(java.nio.ByteBuffer.allocate(4).putInt(crc).array(), MqttBroker.messages("m/w/lock").single())
        assertEquals(0, MqttBroker.messages("m/w/awake").size + MqttBroker.messages("m/w/plug").size)
    }
}
