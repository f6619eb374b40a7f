package unnamed

import android.graphics.Color

/** Colour helpers shared by the scene and pairing screens. */
object ColorFormatter {
    /** "#AARRGGBB" for a colour int, alpha included. */
    @JvmStatic
    fun toHexString(color: Int): String = String.format("#%08X", color)

    /** The alpha byte (0-255) of a colour int. */
    @JvmStatic
    fun getAlpha(color: Int): Int = Color.alpha(color)
}

/** A colour as the cloud stores it ("63A993") made parseable ("#63A993"); one with '#' is kept. */
fun formatColorString(colorStr: String?): String {
    val value = colorStr?.trim() ?: ""
    return if (value.startsWith("#")) value else "#$value"
}
