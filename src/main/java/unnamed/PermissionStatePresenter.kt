package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.uispecs.component.dialog.PermissionListener
import com.tuyasmart.stencil.location.LocationService

/**
 * Reports location, Wi-Fi and Bluetooth readiness to the view; the receiver registered here is
 * released only by onDestroy.
 */
class PermissionStatePresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.PresenterBundle(mContext, mView, mHost), Contract.PermissionPresenter {
    val receiver: NetworkStateReceiver

    init {
        // The receiver must exist before registerReceiver, which registers this field.
        receiver = NetworkStateReceiver()
        registerReceiver()
        updateWifiPasswordState()
        checkReadyState()
    }

    inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // Exceptions from checkLocationPermission() are caught so a broadcast never propagates them.
                checkLocationPermission()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 4113 is the request code used for the location permission in openPermissionSettings()
        if (requestCode == 4113 && grantResults.isNotEmpty()) {
            // Only the first result counts. On grant
            // openPermissionSettings() runs again, then checkLocationPermission() refreshes the indicators.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPermissionSettings()
                checkLocationPermission()
            } else {
                view.showWifiNotConnected()
            }
        }
    }

    fun checkReadyState() {
        // When Bluetooth is required it must also be on; showSearchStarted() runs only when every required
        // condition holds.
        if (ActivatorCapacityManager.isSupportBle) {
            if (isLocationReady && isWifiConnected() && hasPermissions()) {
                view.showSearchStarted()
            }
        } else if (isLocationReady && isWifiConnected()) {
            view.showSearchStarted()
        }
    }

    fun updateWifiPasswordState() {
        val ssid = Wifi.getCurrentSsid()
        // With no SSID the lookup is skipped and onDeviceConfigured(false) is reported.
        if ("" != ssid) {
            // the saved Wi-Fi password is stored per SSID
            val pass = KeyValueStore.getString("TY_WIFI_PASSWD$ssid") as String
            // onDeviceConfigured(true) only when a non-empty password is saved for the current SSID.
            if (pass.isNotEmpty()) {
                view.onDeviceConfigured(true)
                return
            }
        }
        view.onDeviceConfigured(false)
    }

    val isLocationReady: Boolean
        get() {
            // Needs location services on and fine-location permission.
            return PermissionUtils.isLocationEnabled(context) && PermissionUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)
        }

    fun isWifiConnected(): Boolean {
        return WifiUtils2.isWifiConnected(context) && !WifiUtils2.isWifiDisabled(context)
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        // Connectivity, Bluetooth and location-provider changes all trigger checkLocationPermission().
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        filter.addAction("android.location.PROVIDERS_CHANGED")
        ReceiverUtils.registerReceiver(context, receiver, filter)
    }

    fun unregisterReceiver() {
        // Must pair with one registration; unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(receiver)
    }

    override fun hasPermissions(): Boolean {
        return BluetoothUtil.isBluetoothEnabled(context)
    }

    override fun checkLocationPermission() {
        val isPermissionGranted = PermissionUtils.hasLocationPermission(context)
        // Indicators refresh only when view.isPermissionGranted() is true or the permission isn't granted.
        if (view.isPermissionGranted() || !isPermissionGranted) {
            val isLocReady = isLocationReady
            val isWifiReady = isWifiConnected()
            val bleReady = hasPermissions()
            view.setNotificationOpen(isLocReady)
            view.setBluetoothOpen(isWifiReady)
            view.setHotspotOpen(bleReady)
            view.setButtonEnabled(isLocReady)
            // The location service's u1 is called only when location is ready.
            if (isLocReady) {
                val service = ServiceLocator.getServiceManager().findService<LocationService>(LocationService::class.java.name)
                (service as LocationService).u1()
            }
        }
    }

    override fun checkBluetoothPermission() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // 4097 is the request code for the Bluetooth-enable result.
        ActivityNavigator2.startActivityForResult(context, intent, 4097, false)
    }

    override fun openPermissionSettings() {
        // With location services off, hideSearchingView runs and no permission is requested; when already granted
        // nothing happens.
        if (!PermissionUtils.isLocationEnabled(context)) {
            view.hideSearchingView()
        } else {
            if (!PermissionUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)) {
                PermissionDialogHelper.showPermissionDialog(context, Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionListener {
                        override fun onContinue() {
                            // Requested only after the user continues the dialog; dismissing does
                            // nothing.
                            view.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 4113)
                        }

                        override fun onDismiss() {}
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver()
    }
}
