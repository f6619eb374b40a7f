// Stand-in for the pairing kit's Wi-Fi helper: it keeps the application context and opens the
// system's Wi-Fi settings; it also reads the current SSID.
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.content.Intent
import android.provider.Settings

object Wifi {
    private var context: Context? = null

    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    /** The SSID of the Wi-Fi the phone is on, or "" (none, or no location permission to read it). */
    fun getCurrentSsid(): String {
        return context?.let { com.tuya.smart.android.common.utils.WiFiUtil.getCurrentSSID(it) } ?: ""
    }

    fun openWifiSettings() {
        context?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
