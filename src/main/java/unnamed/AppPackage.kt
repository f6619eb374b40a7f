package unnamed

/**
 * Sources of the notices that are pushed to a device: calls, text messages, music, volume and
 * orders. [type] is the number a source is reported by; [packageName] is the app that posts it,
 * empty for sources that are no single installed app.
 */
enum class AppPackage(val type: Int, val packageName: String) {
    NONE(0, ""),
    PHONE(1, ""),
    MMS(2, ""),
    Music(3, ""),
    Volume(4, ""),
    Order(5, "")
}
