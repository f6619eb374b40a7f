package unnamed

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.scan.callback.ScanInnerCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Hands what the scanners of one scan find to the scan's callback, as listed scan results; after
 * release it hands on nothing.
 */
class ScanSession(private val key: TyActivatorScanKey, callback: TyActivatorScanCallback) : ScanInnerCallback {
    private var callback: TyActivatorScanCallback? = callback

    init {
        callback.onScanStarted()
    }

    fun release() {
        callback = null
    }

    private fun of(device: DeviceBean) = TyActivatorScanDeviceBean().apply {
        uniqueId = device.devId
        name = device.name
        icon = device.iconUrl
        productId = device.productId
        uuid = device.uuid
        originData = device
    }

    private fun of(info: SearchDeviceInfoBean) = TyActivatorScanDeviceBean().apply {
        val origin: Any? = info.hgwBean ?: info.lightningSearchBean
        uniqueId = info.hgwBean?.gwId ?: info.lightningSearchBean?.uuid
        uuid = uniqueId
        name = info.name
        icon = info.icon
        productId = info.hgwBean?.productKey ?: info.lightningSearchBean?.pid
        originData = origin
        scanDeviceTypeList.add(if (info.hgwBean != null) TyActivatorScanType.LOCAL_GATEWAY else TyActivatorScanType.LIGHTNING)
    }

    override fun onDeviceFound(deviceBean: DeviceBean) { callback?.onDeviceFound(of(deviceBean)) }
    override fun onDeviceUpdated(deviceBean: DeviceBean) { callback?.onDeviceUpdated(of(deviceBean)) }
    override fun onSearchDeviceFound(searchDeviceInfoBean: SearchDeviceInfoBean) { callback?.onDeviceFound(of(searchDeviceInfoBean)) }
    override fun onSearchDeviceUpdated(searchDeviceInfoBean: SearchDeviceInfoBean) { callback?.onDeviceUpdated(of(searchDeviceInfoBean)) }
    override fun onDeviceAdded(deviceBean: DeviceBean) { callback?.onDeviceFound(of(deviceBean)) }
    override fun onScanFailed(failureBean: TyActivatorScanFailureBean) { callback?.onScanFailed(failureBean) }
    override fun onDeviceRemoved(deviceBean: DeviceBean) { callback?.onDeviceUpdated(of(deviceBean)) }

    override fun onBlueDeviceDiscovered(tyDiscoverDeviceData: TyDiscoverDeviceData) {
        val ble = tyDiscoverDeviceData.scanDeviceBean ?: return
        callback?.onDeviceFound(TyActivatorScanDeviceBean().apply {
            uniqueId = ble.uuid
            uuid = ble.uuid
            mac = ble.address
            name = ble.name
            productId = ble.productId
            originData = ble
            scanDeviceTypeList.add(TyActivatorScanType.BLUETOOTH)
        })
    }
}
