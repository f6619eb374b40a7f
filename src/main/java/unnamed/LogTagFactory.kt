package unnamed

object LogTagFactory {
    /**
     * WorkManager's log tag for the name.
     */
    @JvmStatic
    fun tagWithPrefix(tag: String): String = androidx.work.Logger.tagWithPrefix(tag)
}
