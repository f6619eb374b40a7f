package unnamed

/**
 * The pairing flow's hold on the home it pairs into: the current home, the devices activated in
 * this run that a follow-up page (bridge import) still works on, and the device the user picked
 * from the result.
 */
class DeviceActivatorHolder private constructor() {
    private val activated = LinkedHashSet<String>()
    private var selectedDevId: String? = null

    fun getCurrentHomeId(): Long = DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId()

    fun recordActivatedDevice(devId: String?) {
        if (devId != null) activated.add(devId)
    }

    /** The follow-up page of the device is done (imported, skipped or closed). */
    fun removeDevice(devId: String?) {
        activated.remove(devId)
    }

    fun selectDevice(devId: String?) {
        selectedDevId = devId
    }

    companion object {
        private val instance = DeviceActivatorHolder()

        @JvmStatic
        fun getInstance(): DeviceActivatorHolder = instance
    }
}
