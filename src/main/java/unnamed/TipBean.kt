package unnamed

/**
 * One tip of the security hub's sticky message bar: its text, colour, whether the close button is
 * hidden, how long it stays (milliseconds; 0 or less keeps it), its text gravity and its type.
 */
class TipBean(
    private val content: CharSequence,
    private val color: Int,
    private val hideClose: Boolean,
    private val duration: Long,
    private val gravity: Int,
    val type: Int
) {
    fun content() = content
    fun hideClose() = hideClose
    fun duration() = duration
    fun gravity() = gravity
}
