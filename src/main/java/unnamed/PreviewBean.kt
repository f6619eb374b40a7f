package unnamed

/**
 * One row of the device-data preview: type 2 is a device's name, 1 a label with its value, 0 the
 * end of a device's group.
 */
data class PreviewBean(val type: Int, val title: String? = null, val content: String? = null)
