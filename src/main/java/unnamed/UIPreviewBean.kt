/*
 * Preview entry keyed by type; title and content default to empty strings.
 */
package unnamed

data class UIPreviewBean(
    val type: Int,
    val title: String = "",
    val content: String? = ""
)
