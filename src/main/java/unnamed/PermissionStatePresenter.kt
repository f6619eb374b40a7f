package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.uispecs.component.dialog.PermissionListener
import com.tuyasmart.stencil.location.LocationService

/**
 * Reports location, Wi-Fi and Bluetooth readiness to the view; the receiver registered here is
 * released only by onDestroy.
 */
class PermissionStatePresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.a(mContext, mView, mHost), Contract.PermissionPresenter {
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
                // Exceptions from A() are caught so a broadcast never propagates them.
                A()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 4113 is the request code used for the location permission in Q()
        if (requestCode == 4113 && grantResults.isNotEmpty()) {
            // Only the first result counts; 0 is PackageManager.PERMISSION_GRANTED. On grant Q()
            // runs again, then A() refreshes the indicators.
            if (grantResults[0] == 0) {
                Q()
                A()
            } else {
                d().O1()
            }
        }
    }

    fun checkReadyState() {
        // When Bluetooth is required it must also be on; a2() runs only when every required
        // condition holds.
        if (ActivatorState.instance.isBluetoothRequired()) {
            if (isLocationReady && isWifiConnected() && o0()) {
                d().a2()
            }
        } else if (isLocationReady && isWifiConnected()) {
            d().a2()
        }
    }

    fun updateWifiPasswordState() {
        val ssid = Wifi.m.r()
        // With no SSID the lookup is skipped and T0(false) is reported.
        if ("" != ssid) {
            // the saved Wi-Fi password is stored per SSID
            val pass = KeyValueStore.getString("TY_WIFI_PASSWD$ssid") as String
            // T0(true) only when a non-empty password is saved for the current SSID.
            if (pass.isNotEmpty()) {
                d().T0(true)
                return
            }
        }
        d().T0(false)
    }

    val isLocationReady: Boolean
        get() {
            // Needs location services on and fine-location permission.
            return ActivityFinisher.isLocationEnabled(b()) && ActivityFinisher.hasPermission(b(), Manifest.permission.ACCESS_FINE_LOCATION)
        }

    fun isWifiConnected(): Boolean {
        val context: Context = b()
        return WifiUtils2.isWifiConnected(context) && !WifiUtils2.isWifiDisabled(context)
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        // Connectivity, Bluetooth and location-provider changes all trigger A().
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        filter.addAction("android.location.PROVIDERS_CHANGED")
        ReceiverUtils.registerReceiver(b(), receiver, filter)
    }

    fun unregisterReceiver() {
        // Must pair with one registration; unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        b().unregisterReceiver(receiver)
    }

    override fun o0(): Boolean {
        return BluetoothSupport.isBluetoothEnabled()
    }

    override fun A() {
        val isPermissionGranted = ScreenUtil2.isPermissionGranted()
        // Indicators refresh only when d().o1() is true or the permission isn't granted.
        if (d().o1() || !isPermissionGranted) {
            val isLocReady = isLocationReady
            val isWifiReady = isWifiConnected()
            val bleReady = o0()
            d().g2(isLocReady)
            d().O0(isWifiReady)
            d().s0(bleReady)
            d().P0(isLocReady)
            // The location service's u1 is called only when location is ready.
            if (isLocReady) {
                val service = ServiceLocator.getServiceManager().findService(LocationService::class.java.name)
                (service as LocationService).u1()
            }
        }
    }

    override fun O() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // 4097 is the request code for the Bluetooth-enable result.
        ActivityFinisher.startActivityForResult(b(), intent, 4097)
    }

    override fun Q() {
        // With location services off, N0 runs and no permission is requested; when already granted
        // nothing happens.
        if (!ActivityFinisher.isLocationEnabled(b())) {
            d().N0()
        } else {
            if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, b())) {
                PermissionDialogHelper.showPermissionDialog(b(), Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionListener {
                        override fun onContinue() {
                            // Requested only after the user continues the dialog; dismissing does
                            // nothing.
                            d().requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 4113)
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
