package unnamed

object Logger {
    @JvmStatic
    fun logDebug(msg: String) = logInfo(msg)

    @JvmStatic
    fun logWarn(msg: String) = com.tuya.smart.android.common.utils.L.w("tyScan_", msg)

    @JvmStatic
    fun tagWithPrefix(tag: String): String = LogTagFactory.tagWithPrefix(tag)
}
