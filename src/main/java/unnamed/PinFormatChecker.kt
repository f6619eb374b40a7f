package unnamed

/** The form of an EV charger's PIN: six digits or more, digits only. */
object PinFormatChecker {
    private val PIN = Regex("[0-9]{6,}")

    @JvmStatic
    fun isValidPin(pin: String): Boolean = PIN.matches(pin)
}
