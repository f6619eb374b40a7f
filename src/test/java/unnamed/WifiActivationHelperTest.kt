package unnamed

import android.os.Looper
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.Cloud
import standin.device.PairingDevice
import java.time.Duration

/** A bound BLE device is connected first, then gets the router over Bluetooth and goes online on Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class WifiActivationHelperTest {
    @After
    fun clear() {
        PairingDevice.reset()
        Cloud.reset()
    }

    @Test
    fun anOfflineBleDeviceIsConnectedThenJoinsTheRouter() {
        Cloud.addUser("1", "user@example.com", "secret1")
        Cloud.login("1", "user@example.com", "secret1")
        val token = Cloud.issueToken(Cloud.createHome("Home", 0.0, 0.0, "", null).homeId)
        val device = Cloud.bindWithToken(token, "uuid-plug", "pid-plug", "Plug")
        PairingDevice.router("HomeNet", "pass1234")
        val helper = ViewModelFactory2().create(SettingsViewModel::class.java).wifiActivationHelper
        val results = ArrayList<Any?>()

        helper.activateWhenOnline(device, "HomeNet", "wrong", 60000, { results.add(it) }, { code, _ -> results.add(code) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        helper.activateWhenOnline(device, "HomeNet", "pass1234", 60000, { results.add(it) }, { code, _ -> results.add(code) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(1, results[0])
        assertEquals(device.devId, (results[1] as DeviceBean).devId)
        assertTrue(device.getCommunicationOnline(CommunicationEnum.MQTT))
    }
}
