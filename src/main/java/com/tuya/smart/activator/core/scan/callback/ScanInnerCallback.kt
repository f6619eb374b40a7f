/*
 * Declares the internal callback that a scan reports into. It has separate entries for SDK
 * DeviceBean events (found, updated, added, removed), for search results as SearchDeviceInfoBean,
 * for discovery data from the bluescan package, and for failures. Unlike the public scan callback,
 * it carries these raw beans rather than TyActivatorScanDeviceBean.
 */
package com.tuya.smart.activator.core.scan.callback

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.sdk.bean.DeviceBean

interface ScanInnerCallback {
    fun onDeviceFound(deviceBean: DeviceBean)
    fun onDeviceUpdated(deviceBean: DeviceBean)
    fun onSearchDeviceFound(searchDeviceInfoBean: SearchDeviceInfoBean)
    fun onSearchDeviceUpdated(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onDeviceAdded(deviceBean: DeviceBean)
    fun onScanFailed(failureBean: TyActivatorScanFailureBean)
    fun onDeviceRemoved(deviceBean: DeviceBean)
    fun onBlueDeviceDiscovered(tyDiscoverDeviceData: TyDiscoverDeviceData)
}
