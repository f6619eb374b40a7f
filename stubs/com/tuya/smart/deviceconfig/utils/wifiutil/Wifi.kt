// Stand-in for the older device-config kit's Wi-Fi helper, as its hotspot tip page calls it: it
// hands on to the pairing kit's Wi-Fi helper (com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi),
// which opens the Wi-Fi settings, reads the current SSID and reports when the phone joins a network.
// It runs no scans of its own, so onScanResults and onSsidChanged are not called.
package com.tuya.smart.deviceconfig.utils.wifiutil

import android.app.Application
import unnamed.WifiScanResult
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi as KitWifi

object Wifi {
    private val listeners = mutableMapOf<WifiCallback, KitWifi.WifiCallback>()

    interface WifiCallback {
        fun onScanResults(list: Collection<WifiScanResult>) {}

        fun onSsidChanged(ssid: String) {}

        fun onConnected(ssid: String)
    }

    fun initWifiScan(application: Application) = KitWifi.init(application)

    fun gotoWifiPage() = KitWifi.openWifiSettings()

    fun getCurrentWifiSSID(): String = KitWifi.getCurrentSsid()

    fun addWifiCallback(callback: WifiCallback) {
        val listener = listeners.getOrPut(callback) {
            object : KitWifi.WifiCallback {
                override fun onWifiConnected(ssid: String) = callback.onConnected(ssid)
            }
        }
        KitWifi.addCallback(listener)
    }

    fun removeWifiCallback(callback: WifiCallback) {
        listeners.remove(callback)?.let { KitWifi.removeCallback(it) }
    }
}
