/*
 * Provides reusable predicates over WifiScanResult, each returning true for the networks it
 * matches, plus combinators that OR several predicates or negate one. Most predicates test only
 * fields of the scan result itself. unknownSsidFilter asks WifiUtils using the SDK application,
 * and currentNetworkFilter checks the system's saved configurations through a WifiManager fetched
 * once when the object is initialised.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.tuya.smart.sdk.TuyaSdk

object WifiFilters{
    private val wifiManager = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val neverFilter: (WifiScanResult) -> Boolean = { false }
    val connectedUnsavedFilter: (WifiScanResult) -> Boolean = { it.is5GOnly && !it.isDualBand }
    val eapFilter: (WifiScanResult) -> Boolean =
        { it.is5GOnly || it.securityType == WifiSecurityType.EAP }
    val notHiddenFilter: (WifiScanResult) -> Boolean = { !it.isOpen }
    val unknownSsidFilter: (WifiScanResult) -> Boolean =
        { !WifiUtils.isKnownSsid(TuyaSdk.getApplication(), it.ssid) }
    /**
     * Matches signal levels 0 and 1; a level of 2 or above does not match.
     */
    val weakSignalFilter: (WifiScanResult) -> Boolean = { it.signalLevel < 2 }
    /**
     * Quotes are stripped from the saved SSID, so a saved "MyNet" matches the scanned MyNet only
     * if that configuration is disabled. A null configuredNetworks list gives false.
     */
    @SuppressLint("MissingPermission")
    val currentNetworkFilter: (WifiScanResult) -> Boolean = { scanResult ->
        wifiManager.configuredNetworks?.any { config ->
            config.SSID != null
                    && scanResult.ssid == config.SSID.replace("\"", "")
                    && config.status == WifiConfiguration.Status.DISABLED
        } ?: false
    }
    // Matches when any of the given filters matches
    fun anyOf(vararg filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean =
        {wifiNetwork -> filters.any{ it.invoke(wifiNetwork) }}

    // Inverts the given filter
    fun not(filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean =
        { !filters.invoke(it) }

}
