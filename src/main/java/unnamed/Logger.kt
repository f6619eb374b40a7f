package unnamed

object Logger {
    @JvmStatic
    fun tagWithPrefix(tag: String): String = LogTagFactory.tagWithPrefix(tag)
}
