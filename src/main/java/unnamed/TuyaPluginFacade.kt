/*
 * Gives central access to SDK plugins obtained from PluginManager, each resolved lazily on first
 * use and reused afterwards. Public getters pass out managers, clients and per-device objects
 * taken from the activator, Bluetooth, mesh, device and user-aggregation plugins, routing through
 * private accessors that trigger the lookups. activateScannedDevices converts each scanned bean
 * into a MultiModeActivatorBean and calls changeZigBeeSubToOldModel for it, passing one shared
 * callback.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.ITuyaBleOperator
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.home.sdk.api.IActivator
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.interior.device.ITuyaSmartDevice
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

object TuyaPluginFacade {

    /**
     * Kotlin's default lazy mode is synchronized, so each PluginManager lookup runs at most once,
     * even on concurrent first access. A lookup that throws leaves the value uninitialized, so the
     * next access tries again.
     */
    private val devicePluginLazy: Lazy<ITuyaDevicePlugin> = lazy { PluginManager.service(ITuyaDevicePlugin::class.java) }
    private val activatorPluginLazy: Lazy<ITuyaDeviceActivatorPlugin> = lazy { PluginManager.service(ITuyaDeviceActivatorPlugin::class.java) }
    private val bluetoothPluginLazy: Lazy<ITuyaBlePlugin> = lazy { PluginManager.service(ITuyaBlePlugin::class.java) }
    private val blueMeshPluginLazy: Lazy<ITuyaBlueMeshPlugin> = lazy { PluginManager.service(ITuyaBlueMeshPlugin::class.java) }
    private val userAggregationPluginLazy: Lazy<ITuyaUserAggregationPlugin> = lazy { PluginManager.service(ITuyaUserAggregationPlugin::class.java) }

    /**
     * Both methods go through the user-aggregation plugin's managers, and their results come back
     * only via the supplied callback.
     */
    fun getCommonServices2(callback: ICommonConfigCallback) = getUserAggregationPlugin().getUserCommonManager().getCommonServices(callback)

    fun queryDomain(bizCode: String, bizKey: String, callback: IQurryDomainCallback) = getUserAggregationPlugin().getUserDomainManager().queryDomainByBizCodeAndKey(bizCode, bizKey, callback)

    // 多模式配网主控服务zigbee子设备转模的方法
    fun activateScannedDevices(scanDeviceList: List<TyActivatorScanDeviceBean>, callback: IResultCallback) {
        // An empty list returns after logging and never calls the callback.
        if (scanDeviceList.isNullOrEmpty()) {
            logInfo("scanDeviceList is null")
            return
        }

        for (data in scanDeviceList) {
            // Entries that the converter maps to null are skipped by the safe call.
            val scanDeviceData: TyDiscoverDeviceData? = ScanDeviceConverter.toDiscoverDeviceData(data)
            scanDeviceData?.apply deviceData@{
                val multiModeActivatorBean = MultiModeActivatorBean()
                if (scanDeviceBean == null) {
                    logInfo("scanDevicebean is null")
                    // This return skips only the current entry, so later entries in the
                    // list are still processed.
                    return@deviceData
                }
                multiModeActivatorBean.apply {
                    // The this@deviceData label makes these reads come from the discovered device
                    // data rather than from the bean being filled. The !! assertions rest on the
                    // null check just above.
                    uuid = this@deviceData.scanDeviceBean!!.uuid
                    address = this@deviceData.scanDeviceBean!!.address
                    deviceType = this@deviceData.scanDeviceBean!!.deviceType
                    // 10 * 1000L evaluates to the Long 10000, the same for every entry.
                    timeout = 10 * 1000L
                }
                // A multi-mode activator is obtained through getActivator2 for each entry, and the
                // same callback object goes to every call.
                getActivator2().newMultiModeActivator().changeZigBeeSubToOldModel(multiModeActivatorBean, callback)
            }
        }
    }

//region    绑定插件
    fun getActivator2(): IActivator = getActivatorPlugin().getActivator()

    fun getActivatorInstance2(): ITuyaDeviceActivator = getActivatorPlugin().getActivatorInstance()

    fun getBleManager(): ITuyaBleManager = getBluetoothPlugin().getTuyaBleManager()

    fun getBleOperator(): ITuyaBleOperator = getBluetoothPlugin().getTuyaBleOperator()

    fun getBlueMeshClient(): ITuyaBlueMeshClient = getBlueMeshPlugin().getTuyaBlueMeshClient()

    fun getBlueMeshConfig(): ITuyaBlueMeshConfig = getBlueMeshPlugin().getTuyaBlueMeshConfig()

    fun getDeviceListManager(): ITuyaSmartDevice = getDevicePlugin().getTuyaSmartDeviceInstance()

    fun getSigMeshClient(): ITuyaSigMeshClient = getBlueMeshPlugin().getTuyaSigMeshClient()

    /**
     * Each call asks the plugin for an object for the given devId, and nothing is cached at this
     * level.
     */
    fun newBlueMeshDevice(devId: String): ITuyaBlueMeshDevice = getBlueMeshPlugin().newBlueMeshDeviceInstance(devId)

    fun newDevice(devId: String): ITuyaDevice = getDevicePlugin().newDeviceInstance(devId)

    fun newSigMeshDevice(devId: String): ITuyaBlueMeshDevice = getBlueMeshPlugin().newSigMeshDeviceInstance(devId)

    /**
     * Every public method reaches its plugin only through these accessors, which read the lazy
     * values.
     */
    private fun getActivatorPlugin() = activatorPluginLazy.value

    private fun getBlueMeshPlugin() = blueMeshPluginLazy.value

    private fun getDevicePlugin() = devicePluginLazy.value

    private fun getBluetoothPlugin() = bluetoothPluginLazy.value

    private fun getUserAggregationPlugin() = userAggregationPluginLazy.value
//endregion

}
