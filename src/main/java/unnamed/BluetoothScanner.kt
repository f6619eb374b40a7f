package unnamed

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.android.ble.api.ScanType

/** The BLE part of a pairing scan: advertising devices of the asked kinds, through the SDK's BLE manager. */
class BluetoothScanner : BaseScanner() {
    override fun onStartScan() {
        val types = scanBuilder.getBlueToothScanTypeList() ?: listOf(ScanType.SINGLE)
        TuyaPluginFacade.getBleManager().startLeScan(scanBuilder.getMillisTimeout(), types) { bean ->
            scanInnerCallback.onBlueDeviceDiscovered(TyDiscoverDeviceData().apply { scanDeviceBean = bean })
        }
    }

    override fun onStopScan() {
        TuyaPluginFacade.getBleManager().stopLeScan()
    }
}
