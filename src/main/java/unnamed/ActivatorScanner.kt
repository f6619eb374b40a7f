package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.api.service.TyActivatorScanService
import com.tuya.smart.android.ble.api.ScanType

/** The pairing scan as callers reach it: the device scan service, looked up by name. */
object ActivatorScanner {
    private val service by lazy { ServiceManager.getInstance().getService(TyActivatorScanService::class.java.name) as TyActivatorScanService }

    fun startScan(builder: ActivatorScanBuilder, callback: TyActivatorScanCallback): TyActivatorScanKey =
        service.startScan(builder, callback)

    /** A BLE-only scan for the given kinds of advertisement. */
    fun startBleScan(millisTimeout: Long, scanTypes: List<ScanType>, callback: TyActivatorScanCallback): TyActivatorScanKey =
        startScan(ActivatorScanBuilder().setScanTypeList(listOf(TyActivatorScanType.BLUETOOTH))
            .setBluetoothScanTypeList(scanTypes).setMillisTimeout(millisTimeout), callback)

    /** No key: no scan was started, nothing to stop. */
    fun stopScan(key: TyActivatorScanKey?) {
        if (key != null) service.stopScan(key)
    }
}
