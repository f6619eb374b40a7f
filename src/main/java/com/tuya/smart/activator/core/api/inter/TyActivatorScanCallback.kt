/*
 * Receives the events of one scan: its start, its failure and its end, plus each device found and
 * each later update to a device.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean

interface TyActivatorScanCallback {
    fun onScanStarted()

    /** The scan's time ran out and it stopped. */
    fun onScanFinished()

    fun onDeviceFound(deviceBean: TyActivatorScanDeviceBean)

    fun onScanFailed(failureBean: TyActivatorScanFailureBean)

    fun onDeviceUpdated(deviceBean: TyActivatorScanDeviceBean)
}
