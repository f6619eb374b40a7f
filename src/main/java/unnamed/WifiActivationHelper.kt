/*
 * Enables Wi-Fi on a device through multi-mode activation. If the device is already BLE-online,
 * activation starts at once. Otherwise the helper asks the BLE manager to connect with a 15-second
 * scan and waits up to 15 seconds in a DeviceOnlineCheck before activating or failing. Outcomes
 * reach the caller through the two lambdas, wrapped by WifiActivatorListener. The helper holds one
 * checker at a time and calls c() on the old one before replacing it.
 */
package unnamed

import com.tuya.smart.activator.activation.ui.utils.DeviceOnlineCheck
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class WifiActivationHelper {

    fun connectBle(devId: String) {
        // The BLE manager takes a list, and here it holds a single builder for this device with a
        // 15000 ms scan timeout.
        val builderList = mutableListOf<BleConnectBuilder>()
        val builder: BleConnectBuilder = BleConnectBuilder()
        builder.setDevId(devId)
        builder.setScanTimeout(15000)
        builderList.add(builder)
        TuyaPluginFacade.getBleManager().connectBleDevice(builderList)
    }

    fun isBleOnline(deviceBean: DeviceBean): Boolean {
        return deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
    }

    /**
     * The device id, credentials and timeout are copied onto the activator bean, and timeout is
     * passed through unchanged.
     */
    fun startWifiActivation(deviceBean: DeviceBean, ssid: String, pwd: String, timeout: Long,
                            successCallback: (DeviceBean?) -> Unit,
                            failCallback: (Int, String?) -> Unit) {
        val multiModeActivatorBean = MultiModeActivatorBean().also {
            it.devId = deviceBean.devId
            it.ssid = ssid
            it.pwd = pwd
            it.timeout = timeout
        }
        TuyaPluginFacade.getActivator2().newMultiModeActivator()
                .startWifiEnable(multiModeActivatorBean, WifiActivatorListener(successCallback, failCallback))
    }

    private var onlineChecker: DeviceOnlineCheck? = null

    fun activateWhenOnline(deviceBean: DeviceBean?, ssid: String, pwd: String, timeout: Long,
                           successCallback: (DeviceBean?) -> Unit,
                           failCallback: (Int, String?) -> Unit) {
        // A missing device fails at once with code -1, and nothing else is started.
        if (deviceBean == null) {
            failCallback(-1, "DeviceBean is Null")
            return
        }
        if (isBleOnline(deviceBean)) {
            startWifiActivation(deviceBean, ssid, pwd, timeout, successCallback, failCallback)
        } else {
            val devId = deviceBean.devId
            connectBle(devId)
            // The previous checker gets c() before being replaced, so only the latest check is
            // referenced.
            onlineChecker?.c()
            onlineChecker = DeviceOnlineCheck().also {
                it.b(15000, deviceBean, object : DeviceOnlineCheck.OnlineCheckCallback {
                    // On true, activation starts with the same arguments; on false, the caller
                    // gets -1, which only the message tells apart from the null-device failure.
                    override fun a(result: Boolean) {
                        if (result) {
                            startWifiActivation(deviceBean, ssid, pwd, timeout, successCallback, failCallback)
                        } else {
                            failCallback.invoke(-1, "DeviceBean is offline timeout")
                        }
                    }
                })
            }

        }
    }

    /**
     * Calls c() on the held checker if there is one, and otherwise does nothing.
     */
    fun stopOnlineCheck(deviceBean: DeviceBean?) {
        onlineChecker?.let {
            it.c()
        }
    }

    /**
     * Maps the SDK callbacks onto the two lambdas and drops the handle argument of onFailure.
     */
    class WifiActivatorListener(private val successCallback: (DeviceBean?) -> Unit, private val failCallback: (Int, String?) -> Unit) : IMultiModeActivatorListener {
        override fun onFailure(code: Int, msg: String?, handle: Any?) {
            failCallback.invoke(code, msg)
        }

        override fun onSuccess(deviceBean: DeviceBean?) {
            successCallback.invoke(deviceBean)
        }
    }

    companion object

}
