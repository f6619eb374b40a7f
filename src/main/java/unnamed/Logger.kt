package unnamed

object Logger {
    @JvmStatic
    fun logDebug(msg: String) = logInfo(msg)

    @JvmStatic
    fun tagWithPrefix(tag: String): String = LogTagFactory.tagWithPrefix(tag)
}
