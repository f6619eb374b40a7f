/*
 * Tracks Bluetooth devices for speech push. init subscribes combineUpdateListener to the
 * BlueCommonService. Its callbacks add each Bluetooth device whose schema has an entry under
 * "208": a device instance is created with the shared devListener, a forced BLE connection is
 * queued, and the device is reported to the speech service. deviceMap, keyed by devId, prevents
 * duplicate registration and loses an entry when that device is removed. The speech service is
 * initialized once, the first time a tracked device reports online.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.smart.alexa.speech.api.bean.AlexaDisplayCategoriesEnum
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.bluet.api.BlueCommonService
import com.tuya.smart.bluet.api.TuyaCombineDeviceUpdateListener
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.speechpush.alexa.service.IService
import com.tuya.smart.speechpush.manager.ISpeechPushManager
import java.util.concurrent.ConcurrentHashMap

object SpeechPushManager : ISpeechPushManager {

    /**
     * Holds each tracked devId with the instance devListener is registered on; a present key means
     * addDevice skips that device.
     */
    var deviceMap = ConcurrentHashMap<String, ITuyaDevice>()

    /**
     * Set by init only when the service lookup succeeds.
     */
    var bluetoothService: BlueCommonService? = null
    /**
     * Set by initService before service.init() runs, so later online events skip initialization.
     */
    var initialized = false


    /**
     * Connection requests queued by addDevice and drained by connectBleDevices. Only the batch
     * callback drains the queue, so devices added through i wait here until the next batch
     * arrives.
     */
    val bleConnectBuilders: MutableList<BleConnectBuilder> = mutableListOf()



    /**
     * Logs, then returns early for an empty id. For a tracked device it calls the speech service,
     * unregisters the listener and drops the map entry, so a later update can add the device
     * again.
     */
    private fun clearDevice(devId: String) {
        L.w("speech-push", "clear ItemDevice:$devId")
        if (TextUtils.isEmpty(devId)) {
            return
        }
        if (deviceMap[devId] != null) {

            service.d(devId)
            deviceMap[devId]?.unRegisterDevListener()
            deviceMap.remove(devId)
        }
    }

    private fun connectBleDevices(){
        "connectBleDevice builderList: ${bleConnectBuilders.size}"
        // Each call passes the builders queued since the previous call, then empties the queue.
        if (bleConnectBuilders.size > 0) {
            val bleManager = getBleManager()
            // If no BLE plugin is registered, the manager is null, yet the queue is still cleared,
            // so those requests are dropped.
            bleManager?.connectBleDevice(bleConnectBuilders.toList())
            bleConnectBuilders.clear()
        }
    }

    /**
     * Created on first use by any method that calls service.
     */
    private val service: IService by lazy {
        DefaultSpeechService()
    }

    /**
     * Returns null when PluginManager has no BLE plugin service.
     */
    private fun getBleManager(): ITuyaBleManager? {
        val bleService: ITuyaBlePlugin? = PluginManager.service(
            ITuyaBlePlugin::class.java
        )
        return bleService?.tuyaBleManager
    }

    private fun isBleSchemaPresent(deviceBean: DeviceBean?): Boolean {
        if (deviceBean == null) {
            return false
        }

        // Devices lacking a schema map or a non-null entry under key "208" are never tracked.
        return deviceBean.schemaMap != null && deviceBean.schemaMap["208"] != null
    }

    private fun addDevice(deviceBean: DeviceBean?) {

        if (deviceBean == null) {
            return
        }
        // Repeated updates for a tracked id register no second listener and queue no second
        // connection.
        if (deviceMap[deviceBean.devId] == null) {


            if (deviceBean.isBluetooth)
            {
                if (isBleSchemaPresent(deviceBean))
                {

                    "add registerDevListener : ${deviceBean.deviceCategory}"
                    val tuyaDevice = TuyaOSDevice.newDeviceInstance(deviceBean.devId)
                    // The map entry is stored before the listener is registered.
                    deviceMap[deviceBean.devId] = tuyaDevice
                    tuyaDevice.registerDevListener(devListener)

                    bleConnectBuilders.add(BleConnectBuilder().setLevel(BleConnectBuilder.Level.FORCE)
                        .setDevId(deviceBean.devId)
                        .setLevel(BleConnectBuilder.Level.FORCE))

                    reportSpeechDevice(deviceBean.devId, deviceBean.categoryCode)
                }
            }
        }
        "ProductId: ${deviceBean.productId}"
        "registerTransferListener listenerMap size ${deviceMap.size}"
    }

    private fun reportSpeechDevice(devId: String, categoryCode: String?) {
        // The ble_sb category is reported as a wearable, everything else as a phone
        var type = AlexaDisplayCategoriesEnum.MOBILE_PHONE
        if ("ble_sb" == categoryCode) {
            type = AlexaDisplayCategoriesEnum.WEARABLE
        }
        service.g(devId, type, null, null)
    }

    private fun initService() {
        if (!initialized) {
            initialized = true
            service.init()
        }
    }


    val combineUpdateListener  =object : TuyaCombineDeviceUpdateListener{

        // Adds every non-null bean, then connects everything queued in a single call; homeId is
        // not used.
        override fun a(homeId: Long, beanList: List<DeviceBean?>?) {
            beanList?.forEach {
                addDevice(it)
            }
            connectBleDevices()
        }

        override fun b(devId: String?) {

        }

        override fun i(deviceBean: DeviceBean?) {
            addDevice(deviceBean)
        }


    }

    override fun init(context: Context) {

        L.i("speech-push", "SpeechPushImpl startService")

        // Without a registered BlueCommonService, init returns without subscribing, so no device
        // is ever added.
        val blueService: BlueCommonService? = ServiceManager.getInstance().getService(BlueCommonService::class.java.name)
        if(blueService == null){
            return
        }
        bluetoothService = blueService
        bluetoothService?.s1(combineUpdateListener)

    }


    /**
     * Shared by all tracked devices; each callback passes its devId on to the speech service.
     */
    val devListener = object : IDevListener{

            override fun onDevInfoUpdate(devId: String) {
                "onDevInfoUpdate: $devId"
               service.a(devId)
            }

            override fun onDpUpdate(devId: String, dpStr: String?) {
                service.c(devId, dpStr)
            }

            override fun onNetworkStatusChanged(devId: String, status: Boolean) {
               service.f(devId)
            }

            override fun onRemoved(devId: String) {
                L.w("speech-push", "onRemoved:$devId")
                // Drops the map entry so the device can be tracked afresh if it reappears.
                clearDevice(devId)
            }

            override fun onStatusChanged(devId: String, online: Boolean) {
                "devId: $devId, online: $online"
                if (online) {
                    // Runs first so the speech service is initialized before service.e is called.
                    initService()

                    service.e(devId)
                } else {
                    service.b(devId)
                }
            }
        }

}
