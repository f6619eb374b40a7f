package unnamed

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.Cloud
import standin.device.PairingDevice

/** The activation page runs an EZ pairing through its presenter to its end; a wrong password goes back to the Wi-Fi choice. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivatorPresenterTest {
    private val calls = ArrayList<String>()
    private var homeId = 0L
    private lateinit var page: FragmentActivity
    private lateinit var presenter: DeviceActivatorPresenter

    private val view = object : IActivatorView {
        override fun updatePercent(percent: Long) {}
        override fun showStepTwo() { calls.add("found") }
        override fun showStepThree() { calls.add("bound") }
        override fun onDeviceActivated(deviceBean: DeviceBean) {}
        override fun onActivatingDone() { calls.add("done") }
        override fun showAndroidFailure() {}
        override fun onBluetoothError(errorCode: String?) {}
        override fun onQrCodeSelected() {}
        override fun onConfigFailed(type: Int) { calls.add("failed $type") }
        override fun openHubConfigFailurePage() {}
        override fun onBleError(errorCode: ActivatorErrorCode) { calls.add(errorCode.name) }
        override fun showErrorDialog(errorMsg: String) {}
    }

    @Before
    fun home() {
        Cloud.addUser("1", "user@example.com", "secret1")
        Cloud.login("1", "user@example.com", "secret1")
        homeId = Cloud.createHome("Home", 0.0, 0.0, "", null).homeId
        (ServiceManager.getInstance().findService<AbsFamilyService>(AbsFamilyService::class.java.name)).O1(homeId, "Home")
        PairingDevice.router("HomeNet", "pw12345")
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        presenter = DeviceActivatorPresenter(page, view)
    }

    @After
    fun clear() {
        presenter.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
        PairingDevice.reset()
        Cloud.reset()
    }

    private fun run(mode: ConnectType, password: String) {
        presenter.ssid = "HomeNet"
        presenter.password = password
        presenter.token = Cloud.issueToken(homeId)
        presenter.mode = mode
        presenter.refreshView()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theActivationPagePairsAnEzDeviceAndKeepsThePassword() {
        PairingDevice.enterPairing(PairingDevice.Mode.EZ, "uuid-bulb", "pid-bulb", "Bulb")
        DeviceActivatorActivity.start(page, "HomeNet", "pw12345", Cloud.issueToken(homeId), connectType = ConnectType.EZ)
        val activation = Robolectric.buildActivity(DeviceActivatorActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pairing (EZ): device added", (activation.get().window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
        assertEquals("uuid-bulb", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)[0].uuid)
        assertEquals("pw12345", KeyValueStore.getString("TY_WIFI_PASSWDHomeNet"))
        activation.destroy()
    }

    @Test
    fun aWrongApPasswordOpensTheWifiChoiceAgain() {
        PairingDevice.enterPairing(PairingDevice.Mode.AP, "uuid-plug", "pid-plug", "Plug")
        run(ConnectType.AP, "wrong")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(WifiChooseActivity::class.java.name, next.component!!.className)
        assertEquals(RetryType.PASSWORD_ERROR.value, next.getIntExtra("retryType", 0))
    }
}
