/*
 * Declares the scan contract: startScan returns a key that callers must pass back to
 * updateScanType and stopScan to address that scan.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import unnamed.ActivatorScanBuilder

interface IActivatorScan {
    fun startScan(scanBuilder: ActivatorScanBuilder, scanCallback: TyActivatorScanCallback): TyActivatorScanKey
    fun updateScanType(scanKey: TyActivatorScanKey, scanType: TyActivatorScanType)
    fun stopScan(scanKey: TyActivatorScanKey)

}
