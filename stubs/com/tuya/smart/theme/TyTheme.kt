// Stand-in for the vendor's theme library: colours and dimensions of the app's theme, read from
// the app's own resources; the UI mode (1 dark, 2 normal, 3 follow the system), handed to AppCompat
// and to the theme service's callbacks.
package com.tuya.smart.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import android.graphics.Color
import androidx.core.content.ContextCompat

object TyTheme {
    /** The theme's corner radius (C) and padding (P) steps used by the common dialog, in dp. */
    @JvmStatic
    fun getDimen(type: unnamed.SettingItemType): Float = when (type) {
        unnamed.SettingItemType.C2 -> 12f
        unnamed.SettingItemType.P3 -> 12f
        unnamed.SettingItemType.P8 -> 32f
        else -> 0f
    }

    /** A dimension of the theme, in pixels. */
    @JvmStatic
    fun getDimen(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The library's debug mode (themes edited while the app runs); this build has none. */
    @JvmStatic
    fun isDebug(): Boolean = false

    /** The app follows AppCompat's night mode, so the settings offer the dark-mode choice. */
    fun isSupportDarkMode(): Boolean = true

    /** True for a colour that needs dark text or icons on it. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) >= 160

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = !isLightColor(color)

    /** B1, the page background colour: near black in dark mode, light grey otherwise. */
    @JvmStatic
    fun getB1(): Int = if (appUiMode == MODE_DARK) 0xFF121212.toInt() else 0xFFF5F6F7.toInt()

    /** B2, the background of popovers and menus. */
    @JvmStatic
    val b2: Int
        get() = if (appUiMode == MODE_DARK) 0xFF2C2C2C.toInt() else 0xFFFFFFFF.toInt()

    /** B6, the card background colour. */
    @JvmStatic
    fun getB6(): Int = if (appUiMode == MODE_DARK) 0xFF1E1E1E.toInt() else 0xFFFFFFFF.toInt()

    /** M3, the theme's success colour. */
    @JvmStatic
    fun getM3(): Int = 0xFF3DCD58.toInt()

    /** Whether the theme draws cards with square corners; the app's theme rounds them. */
    @JvmStatic
    fun isRectangularCard(): Boolean = false

    /** Text colours on a card (B6). */
    fun B6(): TextColors = if (appUiMode == MODE_DARK) TextColors(0xFFFFFFFF.toInt(), 0x99FFFFFF.toInt(), 0x33FFFFFF)
        else TextColors(0xE6000000.toInt(), 0x66000000, 0x1F000000)

    /** Text colours on B2 (popovers, menus, the scene widget's title row). */
    fun B2(): TextColors = B6()

    /** Text colours on B4, the background of the pairing progress page (as on a card). */
    fun B4(): TextColors = B6()

    /** Text colours on the main colour (M1). */
    fun M1(): TextColors = TextColors(0xFFFFFFFF.toInt(), 0xB3FFFFFF.toInt(), 0x4DFFFFFF)

    /** Text colours on the success colour (M3). */
    fun M3(): TextColors = TextColors(0xFFFFFFFF.toInt(), 0xB3FFFFFF.toInt(), 0x4DFFFFFF)

    /** B4, the background of the pairing progress and upload pages (as a card). */
    @JvmStatic
    val b4: Int get() = getB6()

    /** A grey that shows on the given background: light grey on a light one, dark grey on a dark one. */
    @JvmStatic
    fun greyColor(background: Int): Int = if (isLightColor(background)) 0xFFE4E6EB.toInt() else 0xFF3A3B3F.toInt()

    /** The colour of a control in its pressed state: the colour darkened by a fifth. */
    @JvmStatic
    fun pressedColor(color: Int): Int = Color.argb(
        Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5
    )

    /** M1, the theme's main colour (the app's ty_theme_color_m1). */
    @JvmStatic
    fun getM1(): Int = 0xFF3D7EFF.toInt()

    /** Colours on the page background (B1). */
    fun B1(): Background = Background(appUiMode == MODE_DARK)

    class Background(private val dark: Boolean) {
        /** Icon colours on this background; getN5() is the tint of secondary icons. */
        fun N8(): IconColors = IconColors(if (dark) 0x99FFFFFF.toInt() else 0x66000000)

        /** The main text colour on the page. */
        fun getN1(): Int = if (dark) 0xFFFFFFFF.toInt() else 0xFF222222.toInt()

        /** The secondary text colour on the page: tips. */
        fun getN2(): Int = if (dark) 0xB3FFFFFF.toInt() else 0xFF8A8F99.toInt()

        /** The faintest colour on the page: tracks and dividers. */
        fun getN7(): Int = if (dark) 0x33FFFFFF else 0x1F000000

        /** The mask laid under sheets and dialogs on this background. */
        fun getN8(): Int = getColors().n8
    }

    /** Colours of a disabled control (B3): n9 its fill, n6 its text. */
    fun B3(): Disabled = if (appUiMode == MODE_DARK) Disabled(0xFF3A3B3F.toInt(), 0x66FFFFFF)
        else Disabled(0xFFE4E6EB.toInt(), 0x66000000)

    class Disabled(val n9: Int, val n6: Int)

    /** The theme's neutral colours; n1 is the strongest (icons, titles), n8 the mask laid under sheets and dialogs. */
    @JvmStatic
    fun getColors(): Palette = if (appUiMode == MODE_DARK) Palette(0x99000000.toInt(), 0xFFFFFFFF.toInt())
    else Palette(0x66000000, 0xFF222222.toInt())

    /** The theme's neutral colours (as getColors). */
    @JvmStatic
    fun getThemeColors(): Palette = getColors()

    class Palette(val n8: Int, private val n1: Int) {
        fun getN1(): Int = n1
        /** A quiet neutral: tip icons beside text. */
        val n4: Int get() = if (n1 == 0xFFFFFFFF.toInt()) 0x99FFFFFF.toInt() else 0xFF8A8F99.toInt()
    }

    class IconColors(private val n5: Int) {
        fun getN5(): Int = n5
    }

    /** The text colours to use on one of the theme's colours, from the strongest (N1) to the faintest (N7). */
    class TextColors(private val n1: Int, private val n3: Int, private val n7: Int) {
        fun getN1(): Int = n1
        fun getN3(): Int = n3
        /** The faintest of the text colours: outlines and dividers. */
        fun getN7(): Int = n7
        /** Between N3 and N7: icons such as a row's arrow. */
        val N6: Int get() = n7
    }

    private const val MODE_DARK = 1
    private const val MODE_NORMAL = 2
    private const val MODE_FOLLOW_SYSTEM = 3

    @Volatile
    private var appUiMode = MODE_FOLLOW_SYSTEM

    @JvmStatic
    fun getAppUiMode(): Int = appUiMode

    @JvmStatic
    fun enableDarkMode() = setMode(MODE_DARK)

    @JvmStatic
    fun enableNormalMode() = setMode(MODE_NORMAL)

    @JvmStatic
    fun enableFollowSystem() = setMode(MODE_FOLLOW_SYSTEM)

    /** Stops following the system and keeps the look the system has now; returns the new mode. */
    @JvmStatic
    fun disableFollowSystem(): Int {
        val night = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        setMode(if (night == Configuration.UI_MODE_NIGHT_YES) MODE_DARK else MODE_NORMAL)
        return appUiMode
    }

    private fun setMode(mode: Int) {
        appUiMode = mode
        ThemeService.modeChanged(mode == MODE_DARK)
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
                MODE_NORMAL -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
