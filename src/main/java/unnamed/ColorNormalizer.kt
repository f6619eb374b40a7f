package unnamed

import android.graphics.Color

/** Colours of a mini-app's config: "#rgb", "#rrggbb", "#aarrggbb" or a colour name. */
object ColorNormalizer {
    /** "#abc" becomes "#aabbcc"; other values stay. */
    @JvmStatic
    fun normalize(color: String?): String? {
        if (color == null || color.length != 4 || !color.startsWith("#")) return color
        val sb = StringBuilder("#")
        for (c in color.substring(1)) sb.append(c).append(c)
        return sb.toString()
    }

    /** The colour's value; a missing or unreadable colour is transparent. */
    @JvmStatic
    fun parseColor(color: String?): Int {
        val value = normalize(color?.trim()) ?: return Color.TRANSPARENT
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }
}
