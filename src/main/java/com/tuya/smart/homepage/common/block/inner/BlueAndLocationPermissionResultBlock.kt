/*
 * Handles the results of Bluetooth and location permission requests, choosing an action from the
 * "requestCode" in the event bundle. Depending on the code and on which permissions are now
 * granted, it refreshes the home page, requests location under a follow-up code, opens the panel
 * of the device held by PermissionGuideManager, or shows the permission guide. A stored
 * "HAS_CHOOSE_PROHIBIT_BLE_LOCATE" flag limits the denial tip to the first denial.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.BlePermissionUtil
import unnamed.PermissionGuideManager
import unnamed.ServiceLocator
import unnamed.TipToastHelper

class BlueAndLocationPermissionResultBlock (
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {

    /**
     * The cast is to a non-null type, so the panel caller service must be registered before
     * panelCaller is first read.
     */
    private val panelCallerLazy = lazy { ServiceLocator.getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService }

    override fun processEvent(msg: Bundle?) {
        // A null bundle gives a null code and a missing key gives 0. Neither matches any branch,
        // so nothing happens.
        val requestCode = msg?.getInt("requestCode")
        "onRequestPermissionsResult:$requestCode"
        // For code 111, granting both permissions refreshes the home page. If location is missing,
        // location is requested under 112, whose result comes back to this method. If only
        // Bluetooth is missing, nothing is done.
        if (requestCode == requestCodeBlePermission) {
            if (BlePermissionUtil.hasBluetoothPermissions(activity) && BlePermissionUtil.hasLocationPermission(activity)) {
                postHomeRefresh()
            } else if (!BlePermissionUtil.hasLocationPermission(activity)) {
                BlePermissionUtil.requestLocationPermission(activity, requestCodeLocationPermission)
            }
        } else if (requestCode == requestCodeLocationPermission) {
            if (BlePermissionUtil.hasBluetoothPermissions(activity) && BlePermissionUtil.hasLocationPermission(activity)) {
                postHomeRefresh()
            } else {
                // The tip shows only while the flag is unset, and every denial sets the flag, so
                // later denials stay silent.
                if (!TYSecurityPreferenceGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    // Build.VERSION_CODES.R is API 30, so API 31 and above get the first string
                    // resource and older versions get the second.
                    val infoTips = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        activity.getString(R.string.ty_home_ble_location_no_permission_tip)
                    } else {
                        activity.getString(R.string.ty_ble_permission_tip)
                    }
                    TipToastHelper.show(activity, infoTips, Toast.LENGTH_LONG)
                }
                TYSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
            }
        } else if (requestCode == requestCodeSpecial || requestCode == requestCodeBleSettings) {
            if (BlePermissionUtil.hasBluetoothPermissions(activity) && BlePermissionUtil.hasLocationPermission(activity)) {
                // The device id comes from PermissionGuideManager. The panel opens only when the
                // lookup returns a DeviceBean; otherwise nothing happens.
                val deviceBean = HomeDataRepository.getInstance().queryData(PermissionGuideManager.getInstance().getDeviceId())
                if (deviceBean is DeviceBean) {
                    panelCaller.goPanel(activity, deviceBean)
                }
            } else {
                // A missing location permission is requested under 114, and that result lands in
                // the branch below. If only Bluetooth is missing, the guide is shown instead.
                if (!BlePermissionUtil.hasLocationPermission(activity)) {
                    BlePermissionUtil.requestLocationPermission(activity, requestCodeLocationSettings)
                } else {
                    PermissionGuideManager.getInstance().showGuide(activity, PermissionGuideManager.getInstance().getDeviceId())
                }
            }
        } else if (requestCode == requestCodeRetry
            || requestCode == requestCodeLocationSettings
        ) {
            if (BlePermissionUtil.hasBluetoothPermissions(activity) && BlePermissionUtil.hasLocationPermission(activity)) {
                val deviceBean = HomeDataRepository.getInstance().queryData(PermissionGuideManager.getInstance().getDeviceId())
                if (deviceBean is DeviceBean) {
                    panelCaller.goPanel(activity, deviceBean)
                }
            } else {
                // Unlike the 112 branch, a denial here shows the guide whatever the flag holds,
                // and then sets the flag.
                PermissionGuideManager.getInstance().showGuide(activity, PermissionGuideManager.getInstance().getDeviceId())
                TYSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
            }
        } else if (requestCode == requestCodeBlueLocation || requestCode == requestCodeBleLocationAlt) {
            // no-op
        }
    }

    val panelCaller: AbsPanelCallerService by panelCallerLazy

    companion object {
        val requestCodeBlePermission = 111
        val requestCodeLocationPermission = 112
        val requestCodeBleSettings = 113
        val requestCodeLocationSettings = 114
        private val requestCodeBlueLocation = 123
        private val requestCodeBleLocationAlt = 124
        val requestCodeSpecial = 1234

        val requestCodeRetry = 333
    }

    private object HomeRefreshTask : Runnable {
        override fun run() {
            val commonLogicService = ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
            commonLogicService?.executeBlock("home_refresh")
        }
    }

    /**
     * Passes the stateless HomeRefreshTask to analyseData. That task asks the common logic service
     * to run the "home_refresh" block, and does nothing if the service is absent.
     */
    private fun postHomeRefresh() {
        HomeDataRepository.getInstance().analyseData(
            null,
            HomeRefreshTask
        )
    }
}
