/*
 * Chooses and opens the pairing screen for a device category, and reports pairing results.
 * openLinkMode picks one link mode and records the target and a single-mode flag in
 * ActivatorState. It then routes by product id, then by a Wi-Fi setting, and finally by link mode.
 * startSearch reports cached devices and failures, opens the success page, and then either
 * registers a SearchResultListener or stops the BLE scan. That listener later selects a lone
 * device, clears the cache and stops scanning.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.ui.body.WiserEmoGuideOneActivity
import com.tuya.smart.activator.ui.body.WiserOutdoorIPCGuideActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.wiserlib.WiserPidUtil

object DeviceActivator2 {

    fun stopScan() {
        BleScanner.getInstance().close()
    }

    fun openLinkMode(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String?,
        isFromBleWifiScanPop: Boolean,
        appointLinkMode: Int
    ) {
        // A non-empty sale field or an empty linkModes list ends the call before any state is
        // changed.
        if (!TextUtils.isEmpty(target.sale)) {
            return
        }

        val linkModes = target.linkModes
        if (linkModes.isNullOrEmpty()) {
            return
        }

        val linkModeTypes = target.linkModeTypes
        var linkMode = appointLinkMode

        // The requested mode is kept only if it is non-negative and known to ConnectType.
        // Otherwise the first entry of linkModeTypes is used, and with no types the requested
        // value stays as it is. Example: appointLinkMode -1 with types [EZ, AP] gives EZ.
        if (appointLinkMode < 0 || ConnectType.fromType(appointLinkMode) == null) {
            if (!linkModeTypes.isNullOrEmpty()) {
                linkMode = linkModeTypes[0]
            }
        }

        ActivatorState.setTarget(target)
        ActivatorState.setFromBleWifiScanPop(isFromBleWifiScanPop)

        // The flag starts as true. With zero or one type it stays true only when the chosen mode
        // is EZ or AP. With two types it stays true only if both are EZ or AP, and with three or
        // more it is always false.
        ActivatorState.setSingleLinkMode(true)

        if (linkModeTypes.isNullOrEmpty()) {
            if ((linkMode != ConnectType.EZ.type) && (linkMode != ConnectType.AP.type)) {
                ActivatorState.setSingleLinkMode(false)
            }
        } else if (linkModeTypes.size == 1) {
            if ((linkMode != ConnectType.EZ.type) && (linkMode != ConnectType.AP.type)) {
                ActivatorState.setSingleLinkMode(false)
            }
        } else if (linkModeTypes.size == 2) {
            // stays single only when every type is EZ or AP
            val isCsSupported = linkModeTypes.all {
                it == ConnectType.EZ.type || it == ConnectType.AP.type
            }
            if (!isCsSupported) {
                ActivatorState.setSingleLinkMode(false)
            }
        } else {
            ActivatorState.setSingleLinkMode(false)
        }

        // Product-id checks come before any link-mode check, so these devices get their own guides
        // whatever mode was chosen.
        if (WiserPidUtil.isOutdoorIPC(target.pid)) {
            WiserOutdoorIPCGuideActivity.start(context, linkMode, gwId)
            return
        }

        if (WiserPidUtil.isEmobility(target.pid)) {
            WiserEmoGuideOneActivity.launch(context, target.pid)
            return
        }

        if (ActivationPrefs.isWifiConfig()) {
            WifiChooseActivity.start(context)
            return
        }

        // Gateway sub-device modes need a gateway id, which is saved before the reset screen
        // opens. Without one, nothing is opened.
        if (linkMode == ConnectType.ZIGSUB.type) {
            if (!gwId.isNullOrEmpty()) {
                ActivationPrefs.saveGwId(gwId)
                DeviceResetActivity.start(context, linkMode)
            }
            return
        }

        if (linkMode == ConnectType.SUB433.type) {
            if (!gwId.isNullOrEmpty()) {
                ActivationPrefs.saveGwId(gwId)
                DeviceResetActivity.start(context, linkMode)
            }
            return
        }

        if (linkMode == ConnectType.NB.type || linkMode == ConnectType.BT_QRCODE.type) {
            // This cast needs an Activity context; any other Context throws here.
            DeviceMobileScanConfigActivity.start(context as Activity, linkMode)
            return
        }

        // WN goes through the route named config_mode_select with the mode in the bundle. Every
        // other mode opens the reset screen.
        if (linkMode == ConnectType.WN.type) {
            val bundle = Bundle().apply {
                putInt("linkMode", linkMode)
            }
            val route = RouteManager.createRoute(context, "config_mode_select")
            RouteManager.openRoute(route.withBundle(bundle))
            return
        } else {
            DeviceResetActivity.start(context, linkMode)
            return
        }
    }

    fun reportFailures(
        devList: List<DeviceBean>?,
        failureList: List<TyDeviceActiveLimitBean>?
    ) {
        // Nothing is reported when either list is null.
        if (devList == null || failureList == null) {
            return
        }
        ActivatorResultManager.reportActivationResult(devList, failureList)
    }


    fun startSearch(
        context: Activity,
        needKeepSearch: Boolean = false
    ) {
        val devices = DeviceCacheManager.getInstance().getDevices()
        val failureList = DeviceCacheManager.getInstance().getFailureList()
        reportFailures(devices, failureList)
        val reporter = DataReporter.getInstance()
        // The count sent is the number of cached devices plus failures, both read again from the
        // cache.
        val size = DeviceCacheManager.getInstance().getDevices().size + DeviceCacheManager.getInstance().getFailureList().size
        reporter.reportActivatorResult(size, 0)

        val hasLaunchedTuya = false
        ActivatorResultManager.navigateToSuccess(context, 4, hasLaunchedTuya)

        // With needKeepSearch the listener is always added. Otherwise the scan stops at once
        // unless scanning or a pending item is still active.
        if (needKeepSearch) {
            ActivatorResultManager.addResultListener(SearchResultListener())
            return
        }

        if (!ActivatorState.isScanning() && !ActivatorState.hasPending()) {
            stopScan()
            return
        }

        ActivatorResultManager.addResultListener(SearchResultListener())
    }


    class SearchResultListener : IResultListener {
        override fun onResult(isPanelOpen: Boolean, fairDevs: List<String>) {

            // A device is selected only when the panel is open, the cache holds exactly one
            // device, and its id is not in fairDevs. The cache is cleared and the scan is stopped
            // in every case.
            if (isPanelOpen) {
                val list = DeviceCacheManager.getInstance().getDevices()

                if (list != null && list.size == 1) {
                    list.firstOrNull()?.apply {
                        if (!fairDevs.contains(devId)) {
                            val selector = DeviceActivatorHolder.getInstance()
                            selector.selectDevice(list[0]?.devId)
                        }
                    }
                }
            }
            DeviceCacheManager.getInstance().clear()
            stopScan()
        }
    }

    fun openActivator(context: Context, bundle: Bundle?) {
        BlueScanServiceHolder.startBlueScan(context, bundle, 0)
    }

}
