/*
 * Starts device-discovery listening for the current home when it is enabled, and dispatches true
 * to observers whenever the listener registry reports a response. processEvent first checks a
 * config flag and a stored opt-out. It then requires the user to administer the current home and
 * the home's device count to be under the watcher's room limit. startDiscovery parses the
 * requested scan types and, after a 2-second debounce, runs a runnable that registers or removes
 * the shared listener. onDestroy cancels the pending runnable and stops both the watcher and the
 * scan.
 */
package com.tuya.smart.homepage.common.block.common

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.config.api.IResponse
import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.home.service.R
import unnamed.ConfigStore
import unnamed.DeviceListenerRegistry
import unnamed.FamilyChangeWatcher
import unnamed.HomePageDeviceProvider
import unnamed.ServiceLocator

internal class ScanBlock(lifecycleOwner: LifecycleOwner,  private val resources: Resources) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, "start_auto_scan") {

    private val tag = ScanBlock::class.java.simpleName

    /**
     * Started in init and stopped in onDestroy; its room limit bounds when discovery may start.
     */
    private val scanConfig: FamilyChangeWatcher by lazy { FamilyChangeWatcher(null) }

    /**
     * Lazily created, so it binds to the looper of the thread that first uses it.
     */
    private val handler : Handler by lazy { Handler() }

     private val responseCallback: IResponse by lazy {
        object : IResponse {
            override fun onResponse() {
                dispatch(true)
            }
        }
    }

    /**
     * Reads scanTypes when it runs rather than when it is posted, so the types from the latest
     * event win. An empty list unregisters the listener instead of registering it.
     */
    private val scanRunnable : Runnable by lazy {
        Runnable {
            if (scanTypes.isEmpty()) DeviceListenerRegistry.getInstance().removeScanListener(responseCallback)
            else DeviceListenerRegistry.getInstance().addScanListener(
                responseCallback, *scanTypes.toTypedArray())
        }
    }

    private val scanTypes : ArrayList<ScanType> by lazy { ArrayList<ScanType>() }

    init {
        scanConfig.start()
    }

    private fun isAdminOfHome(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.getCurrentHomeId()
        // A home id of 0 is treated as no current home.
        if (homeId == 0L)
            return false
        else {
            return HomePageDeviceProvider.getInstance()?.homeDataManager?.getHomeBean(homeId)?.isAdmin ?: false
        }
    }

    private fun hasRoomForDevices(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.getCurrentHomeId()

        if (homeId == 0L)
            return false
        else {
            // The elvis operator binds tighter than <, so a missing list counts as 0 devices. With
            // a limit of 50, 49 devices passes and 50 fails.
            return HomePageDeviceProvider.getInstance()?.homeDataManager?.getHomeDeviceList(homeId)?.size
                    ?: 0 < scanConfig.getRoomLimit()
        }
    }

    private fun startDiscovery(bundle: Bundle?) {
        scanTypes.clear()
        // Unknown tokens are skipped and repeated tokens are added twice, so "mesh,foo,mesh"
        // yields [MESH, MESH]. A null type leaves the list empty.
        bundle?.getString("type")?.split(",")?.forEach {
            when(it)
            {
                "single_qr" -> scanTypes.add(ScanType.SINGLE_QR)
                "single" -> scanTypes.add(ScanType.SINGLE)
                "sig_mesh" -> scanTypes.add(ScanType.SIG_MESH)
                "ty_beacon" -> scanTypes.add(ScanType.TY_BEACON)
                "mesh" -> scanTypes.add(ScanType.MESH)
                "normal" -> scanTypes.add(ScanType.NORMAL)
            }
        }
        handler.run {
            // Cancelling before posting debounces the calls, so events within 2 seconds of each
            // other collapse into one run of the runnable.
            removeCallbacks(scanRunnable)
            postDelayed(scanRunnable,2000)
        }
     }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(scanRunnable)
        scanConfig.stop()
        DeviceListenerRegistry.getInstance().stopScan()
    }

    override fun processEvent(bundle: Bundle?) {
        if (!ConfigStore.isEnabled("is_open_home_device_discover", resources.getBoolean(R.bool.is_open_home_device_discover))
                || TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close")) return
        val familyService = ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        if (familyService != null && isAdminOfHome(familyService) && hasRoomForDevices(familyService)) {
            startDiscovery(bundle)
        }
    }
}
