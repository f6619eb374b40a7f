// Stand-in for the pairing kit's Wi-Fi helper: it keeps the application context, opens the
// system's Wi-Fi settings, reads the SSID the phone is on and tells its callbacks when the phone
// joins a Wi-Fi network (from the system's network-state broadcast).
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.provider.Settings

object Wifi {
    private var context: Context? = null
    private val callbacks = mutableListOf<WifiCallback>()
    private var receiver: BroadcastReceiver? = null

    interface WifiCallback {
        fun onWifiConnected(ssid: String)
    }

    /** The helper itself, as the pairing pages reach it. */
    val instance: Wifi
        get() = this

    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    fun openWifiSettings() {
        context?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The SSID the phone is connected to, or "" when it is on no Wi-Fi (or may not read it). */
    @Suppress("DEPRECATION")
    fun getCurrentSsid(): String {
        val manager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        val ssid = manager.connectionInfo?.ssid?.removeSurrounding("\"")
        return if (ssid.isNullOrEmpty() || ssid == WifiManager.UNKNOWN_SSID) "" else ssid
    }

    @Suppress("DEPRECATION")
    fun addCallback(callback: WifiCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
        val app = context ?: return
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    val ssid = getCurrentSsid()
                    if (info?.isConnected == true && ssid.isNotEmpty()) {
                        callbacks.toList().forEach { it.onWifiConnected(ssid) }
                    }
                }
            }
            app.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        }
    }

    fun removeCallback(callback: WifiCallback) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) {
            receiver?.let { context?.unregisterReceiver(it) }
            receiver = null
        }
    }
}
