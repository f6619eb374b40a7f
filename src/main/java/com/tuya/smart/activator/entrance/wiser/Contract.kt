/*
 * Defines the contract for a device scan and configuration screen. A View is driven by a
 * Presenter, and the Presenter is built from scan, config, route, permission and device-operate
 * facets. A HostPresenter adds shared state: device ids, device beans, scan configs keyed by
 * string, active-limit beans and the autoScanService. PresenterBundle gives a helper the context,
 * view and host together. Its default hooks claim every message and do nothing on destroy.
 */
package com.tuya.smart.activator.entrance.wiser

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Message
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.DeviceActivator3

interface Contract {

    /**
     * Base for helpers that need the context, the view and the host presenter at once; subclasses
     * override the two hooks below.
     */
    open class PresenterBundle(
        val context: Context,
        val view: View,
        val host: HostPresenter
    ) {
        /**
         * Returning true means a subclass that does not override this reports every message as
         * handled.
         */
        open fun handleMessage(msg: Message): Boolean {
            return true
        }

        open fun onDestroy() {
        }
    }

    interface View {

        fun showLoading()

        fun hideLoading()

        fun setBluetoothOpen(isOpen: Boolean)

        fun setNotificationOpen(isOpen: Boolean)

        fun setHotspotOpen(isOpen: Boolean)

        fun showWifiNotConnected()

        fun showNoDeviceFound()

        fun isPermissionGranted(): Boolean

        fun requestPermissions(permissions: Array<String>, requestCode: Int)

        fun showErrorMessage(errorMsg: String)

        fun showConfigError(type: Int, errorCode: String?)

        fun showScanTimeout()

        fun showSearchStarted()

        fun showScanDeviceFound(rect: Rect, bean: DeviceScanConfigBean)

        fun hideSearchingView()

        fun showDeviceName(name: String)

        fun renameDeviceConfig(deviceConfigId: String, newName: String)

        fun setButtonEnabled(enable: Boolean)

        fun showPermissionDenied()

        fun onDeviceConfigured(isConfiged: Boolean)

    }

    /**
     * The collections are exposed as mutable, so anything holding the host, such as a
     * PresenterBundle, can change the shared device lists and scan configs in place.
     */
    interface HostPresenter: Presenter {
        fun startConfig(devId: String, searchBean: DeviceScanConfigBean)

        val deviceIds: MutableList<String>

        val devices: MutableList<DeviceBean>

        val scanConfigs: MutableMap<String, DeviceScanConfigBean>

        val autoScanService: DeviceActivator3

        val activeLimitBeans: MutableList<TyDeviceActiveLimitBean>
    }

    /**
     * An implementation must supply every method of the five facet interfaces plus the search and
     * lifecycle methods declared here.
     */
    interface Presenter: ScanPresenter, ConfigPresenter, RoutePresenter, PermissionPresenter, DeviceOperatePresenter {
        fun startSearch()

        fun stopSearch()

        fun onDestroy()

        fun release()
    }

    interface PermissionPresenter {
        fun checkBluetoothPermission()

        fun checkLocationPermission()

        fun hasPermissions(): Boolean

        fun openPermissionSettings()

        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    }

    interface RoutePresenter {
        fun routeToSettings()

        fun routeToPage(type: Int)

        fun routeToKey(key: String)

        fun routeToStep(type: Int)

        fun routeToNextPage()

        fun routeBack()

        fun routeToHome()

        fun routeToConfigWifi()
    }

    /**
     * Declares no members, so it adds nothing an implementer must supply.
     */
    interface DeviceOperatePresenter {

    }

    interface ConfigPresenter {
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface ScanPresenter {
        fun resumeScan()

        fun startScanDevice()
    }
}
