package unnamed

/** The pairing session of a progress page: releasing it stops the device scans still running for it. */
class ConfigSessionManager private constructor() {
    fun release() {
        ScanSessionRegistry.removeAll()
    }

    companion object {
        private val instance = ConfigSessionManager()

        @JvmStatic
        fun getInstance(): ConfigSessionManager = instance
    }
}
