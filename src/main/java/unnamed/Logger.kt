package unnamed

object Logger {
    @JvmStatic
    fun logDebug(msg: String) = logInfo(msg)

    @JvmStatic
    fun logWarn(msg: String) = com.tuya.smart.android.common.utils.L.w("tyScan_", msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = Logger6.debug(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = Logger6.debug(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = Logger6.info(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = Logger6.error(tag, msg)

    @JvmStatic
    fun tagWithPrefix(tag: String): String = LogTagFactory.tagWithPrefix(tag)
}
