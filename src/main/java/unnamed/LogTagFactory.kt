package unnamed

object LogTagFactory {
    private const val MAX_TAG_LENGTH = 23
    private const val PREFIX = "WM-"

    /**
     * The tag with the prefix, cut to the length that android.util.Log accepts.
     */
    @JvmStatic
    fun tagWithPrefix(tag: String): String {
        val full = PREFIX + tag
        return if (full.length > MAX_TAG_LENGTH) full.substring(0, MAX_TAG_LENGTH) else full
    }
}
