/*
 * Converts colour strings to Android colour ints and back, with fixed fallbacks for empty or
 * unreadable input.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils

object ColorUtils {

    /** The colour with its alpha multiplied by factor. */
    @JvmStatic
    fun adjustAlpha(color: Int, factor: Float): Int =
        Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color))

    fun parseColorToInt(colorStr: String?): Int {
        // Null or empty input gives -1 without reaching Color.parseColor.
        if (TextUtils.isEmpty(colorStr)) {
            return -1
        }
        val normalizedColor = formatColorString(colorStr)
        return Color.parseColor(normalizedColor)
    }

    fun normalizeColor(colorStr: String?): String {
        // A string that already contains '#' is returned unchanged.
        if (!TextUtils.isEmpty(colorStr) && colorStr!!.contains("#")) {
            return colorStr
        }
        val colorValue = parseColorToInt(colorStr)
        if (colorValue == -1 && TextUtils.isEmpty(colorStr)) {
            return ""
        }

        return ColorFormatter.toHexString(colorValue)
    }

    /** A colour written "rgba(r,g,b,a)" (a from 0 to 1) as an int; black when it cannot be read. */
    @JvmStatic
    fun parseRgba(rgba: String?): Int {
        // The text between '(' and ')' is split on commas. Without '(' the whole string is split,
        // so "1,2,3" also parses.
        val parts = rgba?.substringAfter('(')?.substringBefore(')')?.split(',')?.map { it.trim() }
        if (parts == null || parts.size < 3) {
            return Color.BLACK
        }
        return try {
            // Alpha runs from 0 to 1 and is scaled to 0 to 255: "rgba(255,0,0,0.5)" gives
            // round(127.5) = 128. With only three parts the colour is opaque at 255.
            val alpha = if (parts.size > 3) Math.round(parts[3].toFloat() * 255) else 255
            Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        } catch (e: NumberFormatException) {
            Color.BLACK
        }
    }
}
