package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey

/** The running pairing scans, each with its scan manager, by key. */
object ScanSessionRegistry {
    private val sessions = LinkedHashMap<TyActivatorScanKey, ScanManager>()

    @JvmStatic
    fun getOrCreate(key: TyActivatorScanKey): ScanManager = sessions.getOrPut(key) { ScanManager() }

    @JvmStatic
    fun find(key: TyActivatorScanKey): ScanManager? = sessions[key]

    /** Whether any of the scans is running. */
    @JvmStatic
    fun isScanning(): Boolean = sessions.values.any { it.isScanning() }

    /** Stops all scanners of the scan and forgets it. */
    @JvmStatic
    fun remove(key: TyActivatorScanKey) {
        sessions.remove(key)?.stopAllScanners()
    }

    /** Stops and forgets every scan still running. */
    @JvmStatic
    fun removeAll() {
        sessions.keys.toList().forEach { remove(it) }
    }
}
