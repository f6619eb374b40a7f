package unnamed

import android.graphics.Color

/** Colours given as text ("#rrggbb", "#aarrggbb" or a colour name). */
object ColorParser {
    /** The colour's value, or null when the text is no colour. */
    fun parseOrNull(color: String): Int? = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The colour's value, or 0 (transparent) when the text is missing or no colour. */
    fun parse(color: String?): Int = color?.let { parseOrNull(it) } ?: 0
}
