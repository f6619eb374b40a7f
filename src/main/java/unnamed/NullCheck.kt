package unnamed

/**
 * Kotlin rejects a null argument from Java callers on entry, because the parameter type is
 * non-nullable.
 */
object NullCheck {
    /**
     * Only verifies that the argument is not null.
     */
    @JvmStatic
    fun checkNotNull(string: String) {
    }
}
