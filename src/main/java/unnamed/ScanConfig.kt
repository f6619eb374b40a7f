/*
 * Exposes, as static Java members of ScanConfig, four Wi-Fi frequency icon drawables and the BLE
 * scan types to search.
 */
@file:JvmName("ScanConfig")

package unnamed

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.android.ble.api.ScanType

val freqIconResIds = arrayOf(
    R.drawable.config_wifi_wifi_freq1,
    R.drawable.config_wifi_wifi_freq2,
    R.drawable.config_wifi_wifi_freq3,
    R.drawable.config_wifi_wifi_freq4,
)


/**
 * Returns a new mutable list on every call.
 */
fun getScanTypes(): List<ScanType> = arrayListOf(
    ScanType.MESH,
    ScanType.SIG_MESH,
    ScanType.SINGLE,
    ScanType.TY_BEACON,
)
