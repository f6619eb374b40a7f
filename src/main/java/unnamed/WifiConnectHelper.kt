package unnamed

/** Notes, for the pairing log, that the phone has joined a Wi-Fi network while a pairing page waits for it. */
object WifiConnectHelper {
    @JvmStatic
    fun onConnected() {
        logInfo("wifi connected while pairing")
    }
}
