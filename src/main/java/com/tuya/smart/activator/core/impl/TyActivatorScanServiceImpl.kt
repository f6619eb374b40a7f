/*
 * Implements the scan service by keeping scan sessions in ScanSessionRegistry, keyed by
 * TyActivatorScanKey. startScan builds the key and starts the session for it. updateScanType and
 * stopScan reach the registry only through that same key, so a caller must keep the key it gets
 * back.
 */
package com.tuya.smart.activator.core.impl

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.api.service.TyActivatorScanService
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.ActivatorScanBuilder
import unnamed.ScanSessionRegistry

@TYService
class TyActivatorScanServiceImpl : TyActivatorScanService() {

    override fun startScan(
        scanBuilder: ActivatorScanBuilder,
        scanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey {
        // The key wraps this builder and callback and is the only handle the caller gets.
        val key = TyActivatorScanKey(scanBuilder, scanCallback)
        ScanSessionRegistry.getOrCreate(key).startScan(key)
        return key
    }

    override fun updateScanType(scanKey: TyActivatorScanKey, scanType: TyActivatorScanType) {
        // The safe call makes this a no-op when no session is registered for the key.
        ScanSessionRegistry.find(scanKey)?.stopScan(scanType)
    }

    override fun stopScan(scanKey: TyActivatorScanKey) {
        ScanSessionRegistry.remove(scanKey)
    }

}
