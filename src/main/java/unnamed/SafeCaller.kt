package unnamed

/** Runs a piece of code whose failure should not end the caller: a thrown exception gives null. */
object SafeCaller {
    @JvmStatic
    fun <T> call(block: () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}
