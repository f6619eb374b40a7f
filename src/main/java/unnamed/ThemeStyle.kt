package unnamed

import com.tuya.smart.theme.TyTheme

/** The app's theme colours as CSS variables for the mini-app pages (one line, no quotes). */
object ThemeStyle {
    fun getCss(): String =
        ":root{--app-M1:${hex(TyTheme.getM1())};--app-B1:${hex(TyTheme.getB1())};--app-B6:${hex(TyTheme.getB6())}}"

    private fun hex(color: Int) = String.format("#%06X", color and 0xFFFFFF)
}
