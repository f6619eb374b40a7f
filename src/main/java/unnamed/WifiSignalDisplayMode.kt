/*
 * Five display choices: NONE, or combinations of RSSI, SSID and frequency.
 */
package unnamed

enum class WifiSignalDisplayMode {
    NONE,
    RSSI,
    RSSI_SSID,
    FREQUENCY_RSSI,
    FREQUENCY,
}
