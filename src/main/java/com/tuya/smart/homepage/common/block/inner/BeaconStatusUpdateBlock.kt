/*
 * On each "home_update_beacon_status" event, reads the current family's device list and collects
 * the ids of beacon devices that are offline. It then asks the BLE plugin's beacon manager to
 * query their status. The family id comes from a FamilyChangeObserver, which is created and starts
 * observing on first use.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.sdk.api.IResultCallback
import unnamed.FamilyChangeObserver
import unnamed.HomePageDeviceProvider

class BeaconStatusUpdateBlock (
    private val lifecycleOwner: LifecycleOwner
) : BaseLogicBlock(lifecycleOwner, "home_update_beacon_status") {
    private val statusSyncLazy = lazy {
        FamilyChangeObserver(lifecycleOwner, null).apply {
            this.observeFamily()
        }
    }

    override fun processEvent(msg: Bundle?) {
        // Returns early when there is no provider, no home bean for the observed family, or an
        // empty device list. The list is copied into a new ArrayList before it is iterated.
        val repoProxy = HomePageDeviceProvider.getInstance() ?: return
        val homeDetail = repoProxy.getHomeDataManager()?.getHomeBean(statusSync.familyId) ?: return
        val devList = ArrayList(homeDetail.getDeviceList())
        if (devList.isEmpty()) return

        // beacon
        val beaconOfflineIds: MutableList<String> = ArrayList()
        devList.forEach {
            if (it.isBeacon && !it.getIsOnline()) {
                beaconOfflineIds.add(it.devId)
            }
        }
        "beaconofflineIds ${beaconOfflineIds.size}"

        if (beaconOfflineIds.isNotEmpty()) {
            // The query is skipped when the plugin or its beacon manager is absent.
            PluginManager.service(ITuyaBlePlugin::class.java)?.tuyaBeaconManager?.queryDevicesStatus(
                beaconOfflineIds,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        "queryDevicesStatus onError:$error"
                    }

                    override fun onSuccess() {
                    }
                }
            )
        }
    }

    val statusSync: FamilyChangeObserver by statusSyncLazy
}
