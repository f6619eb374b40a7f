package unnamed

/** Wi-Fi bands of a channel frequency in MHz. */
object WifiFrequencyUtil {
    @JvmStatic
    fun is24GHz(freq: Int): Boolean = freq in 2401..2499

    @JvmStatic
    fun is5GHz(freq: Int): Boolean = freq in 4901..5899
}
