/*
 * Turns a theme type and a ThemeBean's colour strings into one colour int. resolveThemeColor picks
 * the bean field for the type's slot (b1–b5, m1–m5), routing B types to resolveBackgroundColor and
 * M types to resolveAccentColor. Both use computed or fixed defaults when the string is null or
 * empty. Contrast variants pass the base result through adjustContrast, and alpha variants blend
 * the hex with a 0.2 alpha first. resolveThemeColor throws UnsupportedConfigException for any
 * other type.
 */
package unnamed

import com.tuya.smart.theme.config.bean.ThemeBean

object ThemeColorResolver {

    /**
     * 解析背景颜色（B1-B5）
     */
    fun resolveBackgroundColor(themeType: ThemeType, colorConfigValue: String?, appBgColor: Int): Int {
        var bgColor = appBgColor

        // Only B2–B5 and their contrast forms read colorConfigValue; B1 and the B_DEFAULT types
        // derive everything from appBgColor, and any other type throws.
        when (themeType) {
            ThemeType.B1 -> bgColor = appBgColor

            ThemeType.B1_CONTRAST -> bgColor = adjustContrast(appBgColor)

            ThemeType.B2,
            ThemeType.B3,
            ThemeType.B4,
            ThemeType.B5 -> {
                bgColor = resolveCustomColor(colorConfigValue, appBgColor)
            }

            ThemeType.B2_CONTRAST,
            ThemeType.B3_CONTRAST,
            ThemeType.B4_CONTRAST,
            ThemeType.B5_CONTRAST -> {
                // A contrast form takes the same colour as its base form and then adjusts it, so
                // B3_CONTRAST with b3 = "#112233" yields adjustContrast of that parsed colour.
                bgColor = adjustContrast(resolveCustomColor(colorConfigValue, appBgColor))
            }

            ThemeType.B_DEFAULT -> bgColor = resolveDefaultColor(appBgColor)

            ThemeType.B_DEFAULT_CONTRAST -> {
                bgColor = adjustContrast(resolveDefaultColor(appBgColor))
            }

            else -> throw UnsupportedConfigException("Unsupported config type: ${themeType.name}")
        }

        return bgColor
    }

    /**
     * 解析主题色（M1-M5 等）
     */
    fun resolveThemeColor(type: ThemeType, themeBean: ThemeBean): Int {
        // Every B type is resolved against this app background, which is the b1 string, or #F8F8F8
        // when b1 is null.
        val appBgColor = ColorUtils.parseColor(themeBean.colors.b1 ?: "#F8F8F8")

        return when (type) {
            ThemeType.B1, ThemeType.B1_CONTRAST ->
                resolveBackgroundColor(type, themeBean.colors.b1, appBgColor)
            ThemeType.B2, ThemeType.B2_CONTRAST ->
                resolveBackgroundColor(type, themeBean.colors.b2, appBgColor)
            ThemeType.B3, ThemeType.B3_CONTRAST ->
                resolveBackgroundColor(type, themeBean.colors.b3, appBgColor)
            ThemeType.B4, ThemeType.B4_CONTRAST ->
                resolveBackgroundColor(type, themeBean.colors.b4, appBgColor)
            ThemeType.B5, ThemeType.B5_CONTRAST ->
                resolveBackgroundColor(type, themeBean.colors.b5, appBgColor)
            // The empty string is never read, because resolveDefaultColor takes only the app
            // background.
            ThemeType.B_DEFAULT, ThemeType.B_DEFAULT_CONTRAST ->
                resolveBackgroundColor(type, "", appBgColor)
            ThemeType.M1, ThemeType.M1_ALPHA, ThemeType.M1_CONTRAST ->
                resolveAccentColor(type, themeBean.colors.m1, themeBean)
            ThemeType.M2, ThemeType.M2_ALPHA, ThemeType.M2_CONTRAST ->
                resolveAccentColor(type, themeBean.colors.m2, themeBean)
            ThemeType.M3, ThemeType.M3_ALPHA, ThemeType.M3_CONTRAST ->
                resolveAccentColor(type, themeBean.colors.m3, themeBean)
            ThemeType.M4, ThemeType.M4_ALPHA, ThemeType.M4_CONTRAST ->
                resolveAccentColor(type, themeBean.colors.m4, themeBean)
            ThemeType.M5, ThemeType.M5_ALPHA, ThemeType.M5_CONTRAST ->
                resolveAccentColor(type, themeBean.colors.m5, themeBean)

            else -> throw UnsupportedConfigException("Unsupported config type: ${type.name}")
        }
    }

    // ------------------ Helpers ------------------

    fun resolveCustomColor(colorConfigValue: String?, appBgColor: Int): Int {
        val lightColor = ColorUtils.isLightColor(appBgColor)
        val defaultWhite = ColorUtils.parseColor("#FFFFFF")          // 白色
        val themeBgColor = ColorUtils.argbColor(0.1f, 1f, 1f, 1f)
        val white = ColorUtils.blendColors(themeBgColor, appBgColor)

        // A non-empty config is parsed and the background is ignored; with a null or empty config,
        // a light background gives opaque #FFFFFF, and any other background gives the
        // argbColor(0.1f, 1f, 1f, 1f) overlay blended onto it.
        return if (!colorConfigValue.isNullOrEmpty()) {
            ColorUtils.parseColor(colorConfigValue)
        } else {
            if (lightColor) defaultWhite else white
        }
    }

    /**
     * Makes the same light/dark choice as resolveCustomColor's empty-config case, except that
     * white here comes from argbColor(1f, 1f, 1f, 1f) rather than from parsing #FFFFFF.
     */
    fun resolveDefaultColor(appBgColor: Int): Int {
        val lightColor = ColorUtils.isLightColor(appBgColor)
        val white = ColorUtils.argbColor(1f, 1f, 1f, 1f)
        val themeBgColor = ColorUtils.argbColor(0.1f, 1f, 1f, 1f)
        val darkBg = ColorUtils.blendColors(themeBgColor, appBgColor)

        return if (lightColor) white else darkBg
    }

    /**
     * Picks a hex string first, then converts it by variant: a plain type parses it, _ALPHA blends
     * it with the 0.2 alpha hex before parsing, and _CONTRAST parses it and then adjusts it.
     */
    fun resolveAccentColor(ty: ThemeType, colorConfigValue: String?, themeBean: ThemeBean): Int {
        val alphaHex = ColorUtils.alphaHex(0.2f)
        val orange = "#FF5A28"
        val red = "#FF4444"
        val green = "#00CC99"
        val blue = "#1989FA"

        // Fallbacks apply only to a null or empty config: M2 red, M3 green, M4 blue, M1 and
        // anything else orange. For example, M5_ALPHA with empty m5 and m1 = "#123456" blends
        // "#123456" with the alpha hex.
        val cfgValue = if (colorConfigValue.isNullOrEmpty()) {
            when (ty) {
                ThemeType.M2, ThemeType.M2_ALPHA, ThemeType.M2_CONTRAST -> red
                ThemeType.M3, ThemeType.M3_ALPHA, ThemeType.M3_CONTRAST -> green
                ThemeType.M4, ThemeType.M4_ALPHA, ThemeType.M4_CONTRAST -> blue
                // M5 falls back to the M1 color before the default orange
                ThemeType.M5, ThemeType.M5_ALPHA, ThemeType.M5_CONTRAST -> themeBean.colors.m1?.let { if (it.isNotEmpty()) it else orange } ?: orange
                else -> orange
            }
        } else {
            colorConfigValue
        }

        val mainBgColor = when (ty) {
            ThemeType.M1, ThemeType.M2, ThemeType.M3, ThemeType.M4, ThemeType.M5 ->
                ColorUtils.parseColor(cfgValue)
            ThemeType.M1_ALPHA, ThemeType.M2_ALPHA, ThemeType.M3_ALPHA, ThemeType.M4_ALPHA, ThemeType.M5_ALPHA ->
                ColorUtils.parseColor(ColorUtils.blendHex(cfgValue, alphaHex))
            ThemeType.M1_CONTRAST, ThemeType.M2_CONTRAST, ThemeType.M3_CONTRAST, ThemeType.M4_CONTRAST, ThemeType.M5_CONTRAST ->
                adjustContrast(ColorUtils.parseColor(cfgValue))
            else ->
                ColorUtils.parseColor(cfgValue)
        }

        return mainBgColor
    }

    /**
     * Used by every _CONTRAST type; blends argbColor(0.1f, 0f, 0f, 0f) over the colour when
     * isLightColor is true, and argbColor(0.1f, 1f, 1f, 1f) otherwise.
     */
    fun adjustContrast(color: Int): Int {
        val themeBgColor = if (ColorUtils.isLightColor(color)) ColorUtils.argbColor(0.1f, 0f, 0f, 0f)
        else ColorUtils.argbColor(0.1f, 1f, 1f, 1f)
        return ColorUtils.blendColors(themeBgColor, color)
    }
}
