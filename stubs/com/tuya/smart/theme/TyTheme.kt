// Stand-in for the vendor's theme library: colours and dimensions of the app's theme, read from
// the app's own resources.
package com.tuya.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object TyTheme {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** True for a colour that needs dark text or icons on it. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) >= 160

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = !isLightColor(color)
}
