package unnamed

/** The pairing kit's hold on the business (home) it pairs into. */
object TuyaDeviceActivatorImpl {
    @JvmStatic
    fun getInstance(): TuyaDeviceActivatorImpl = this

    /** The home that devices are paired into, as the id its stored settings are kept under. */
    fun getBizId(): String = DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId().toString()
}
