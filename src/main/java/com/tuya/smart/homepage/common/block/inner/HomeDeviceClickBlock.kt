/*
 * Handles a tap on a home list item: the "id" is looked up in HomeDataRepository, the found group
 * or device is dispatched to this block's observers, and its panel is opened through the panel
 * caller service. A Bluetooth device needs Bluetooth and then location permission; while either is
 * missing the block requests it instead, and permissionCallback, registered with the homepage
 * trigger service and removed in onDestroy, forwards the result to the
 * "ble_and_location_permission_result" block. Ids matching neither type feed a periodic home-data
 * cache refresh.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import unnamed.BlePermissionUtil
import unnamed.BlueDeviceManager
import unnamed.BlockLog
import unnamed.HomePageDeviceProvider
import unnamed.PermissionRequester
import unnamed.ServiceLocator
import unnamed.TrackingHelper

class HomeDeviceClickBlock(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "home_device_click") {

    /**
     * Resolved on first use; at that moment the custom panel service's dealer is inserted once via
     * insertFirstClickDeal, so every later goPanel call on this instance goes through it.
     */
    private val panelCaller by lazy {
        ServiceLocator.getService<AbsPanelCallerService>(AbsPanelCallerService::class.java.name).apply {
            ServiceLocator.getService<AbsCustomPanelService>(AbsCustomPanelService::class.java.name)?.let {
                insertFirstClickDeal(true, it.getPanelDealer())
            }
        }
    }

    private val familyService by lazy {
        ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    private val homeCommonLogicService by lazy {
        ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
    }

    private var clickCount = 0

    /**
     * Hands permission results back to this block; it is added to the trigger service on each
     * Bluetooth tap and removed in onDestroy.
     */
    private val permissionCallback = object : PermissionRequester(activity as FragmentActivity) {

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            onPermissionResult(activity as FragmentActivity, requestCode, permissions, grantResults)
        }

        override fun onPermissionResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            // Empty results are ignored; only the two request codes used in processEvent are
            // forwarded, with the code in the "requestCode" extra, and the grant values are not
            // inspected here.
            if (grantResults.isNotEmpty()) {
                if (requestCode == BlueAndLocationPermissionResultBlock.requestCodeLocationSettings
                    || requestCode == BlueAndLocationPermissionResultBlock.requestCodeBleSettings
                ) {
                    val bundle = Bundle()
                    bundle.putInt("requestCode", requestCode)
                    homeCommonLogicService?.executeBlock(
                        "ble_and_location_permission_result",
                        bundle
                    )
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        permissionCallback?.let {
            ServiceLocator.getService<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)?.let {
                it.removePermissionResultCallback(permissionCallback)
            }
        }
    }

    /**
     * A device counts as Bluetooth when any one of the mesh, single BLE, beacon or Bluetooth flags
     * is set.
     */
    private fun isBluetoothDevice(data: DeviceBean): Boolean {
        return data.isBleMesh || data.isSingleBle || data.isBeacon || data.isBluetooth
    }

    override fun processEvent(t: Bundle?) {
        t?.getString("id")?.let {
            val tag = "HomeDeviceClickBlock"
            BlockLog.logBlock(tag, "handle item click:$it")
            val data = HomeDataRepository.getInstance().queryData(it)
            // Groups open with the current home's admin flag; devices use the goPanel overload
            // without it.
            if (data is GroupBean) {
                dispatch(data)
                panelCaller.goPanel(activity, data, isCurrentUserAdmin)
            } else if (data is DeviceBean) {
                dispatch(data)
                // The click is recorded and the callback registered before the checks, so a later
                // permission answer still reaches the result block; Bluetooth is checked before
                // location, so at most one request is made per tap and the panel opens only when
                // both are held.
                if (isBluetoothDevice(data)) {
                    BlueDeviceManager.getInstance().recordClick(it)
                    permissionCallback?.let {
                        ServiceLocator.getService<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
                            ?.addPermissionResultCallback(permissionCallback)
                    }
                    if (!BlePermissionUtil.hasBluetoothPermissions(activity)) {
                        BlockLog.logBlock(tag, "  requestBluePermission  ")
                        BlePermissionUtil.requestBluetoothPermissions(
                            activity,
                            BlueAndLocationPermissionResultBlock.requestCodeBleSettings
                        )
                    } else if (!BlePermissionUtil.hasLocationPermission(activity)) {
                        BlockLog.logBlock(tag, "  checkLocationPermission  ")
                        BlePermissionUtil.requestLocationPermission(
                            activity,
                            BlueAndLocationPermissionResultBlock.requestCodeLocationSettings
                        )
                    } else {
                        BlockLog.logBlock(tag, "  has BlePermission and LocationPermission ")
                        panelCaller.goPanel(activity, data)
                    }
                } else {
                    BlockLog.logBlock(tag, "  is no BlueMeshDevice  ")
                    panelCaller.goPanel(activity, data)
                }
            } else {
                // Unknown id: refresh the cached home data on every third such click
                if (clickCount % 3 == 0) {
                    ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)?.executeBlock(
                        "home_data",
                        Bundle().apply { putString("action", "update_cache") }
                    )
                }
                // Example: clickCount 0 sends the refresh and becomes 1, counts 1 and 2 send
                // nothing, count 3 sends again, so the first, fourth and seventh unknown taps
                // refresh.
                clickCount++
                return@let
            }
            // Reached only for a group or device; the unknown-id branch returns from the let
            // before this.
            TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen")
        }
    }

    /**
     * True only when a non-zero current home id is found and that home's bean reports admin; a
     * missing service, provider or bean yields false.
     */
    private val isCurrentUserAdmin: Boolean
        get() {
            val curHomeId = familyService?.getCurrentHomeId() ?: 0L
            if (curHomeId == 0L) {
                return false
            }
            val homeBean =
                HomePageDeviceProvider.getInstance()?.getHomeDataManager()?.getHomeBean(curHomeId)
            return homeBean?.isAdmin ?: false
        }
}
