/*
 * Computes text colour integers from a theme's configured alphas and the background colour the
 * text sits on. resolveBackgroundColor first gets the background colour from ThemeColorResolver,
 * then calls resolveForeground, turning on the forced rule when the background type is one of the
 * M types. resolveForeground maps each N font type to its configured alpha plus two defaults. It
 * hands them to resolveColor, which picks black or white by the background, or, for N8 and N9, to
 * resolveDarkFallback, which uses black.
 */
package unnamed

import com.tuya.smart.theme.config.bean.ThemeBean

object ForegroundColorResolver {

    fun resolveForeground(
        foregroundThemeType: FontType,
        bgColor: Int,
        themeBean: ThemeBean,
        forceMRule: Boolean
    ): Int {
        //强制M规则且背景需要浅色前景时，直接使用白色
        if (forceMRule && ColorUtils.needsLightForeground(bgColor)) {
            return ColorUtils.colorOf(1f, 1f, 1f, 1f)
        }
        // N1 to N9 are the only foreground types handled; any other type, the M types included,
        // reaches the else branch and throws.
        return when (foregroundThemeType) {
            FontType.N1 -> {
                // Example: with n1 unset and a background for which needsDarkForeground is true,
                // the result is black at alpha 0.9; on other backgrounds it is white at alpha 1.
                resolveColor(themeBean.colorAlpha.n1, bgColor, 0.9f, 1f)
            }
            FontType.N2 -> {
                resolveColor(themeBean.colorAlpha.n2, bgColor, 0.7f, 0.7f)
            }
            FontType.N3 -> {
                resolveColor(themeBean.colorAlpha.n3, bgColor, 0.5f, 0.5f)
            }
            FontType.N4 -> {
                resolveColor(themeBean.colorAlpha.n4, bgColor, 0.3f, 0.3f)
            }
            FontType.N5 -> {
                resolveColor(themeBean.colorAlpha.n5, bgColor, 0.7f, 0.7f)
            }
            FontType.N6 -> {
                resolveColor(themeBean.colorAlpha.n6, bgColor, 0.2f, 0.2f)
            }
            FontType.N7 -> {
                resolveColor(themeBean.colorAlpha.n7, bgColor, 0.1f, 0.1f)
            }
            FontType.N8 -> {
                //N8、N9 固定使用黑色字体
                resolveDarkFallback(themeBean.colorAlpha.n8, bgColor, 0.4f, 0.7f)
            }
            FontType.N9 -> {
                resolveDarkFallback(themeBean.colorAlpha.n9, bgColor, 0.05f, 0.05f)
            }
            else -> {
                throw MessageException2("Unsupported type: ${foregroundThemeType.name}")
            }
        }
    }

    fun resolveBackgroundColor(
        foregroundThemeType: FontType,
        backgroundThemeType: FontType,
        themeBean: ThemeBean
    ): Int {
        val bgColor = ThemeColorResolver.resolveThemeColor(backgroundThemeType, themeBean)
        // The forced rule applies only when the background type is one of the fifteen M types
        // listed in isMaterialTheme.
        return resolveForeground(foregroundThemeType, bgColor, themeBean, isMaterialTheme(backgroundThemeType))
    }

    /**
     * 转换灰色字体颜色
     * @param colorConfigValue 灰色字体配置的透明值
     * @param bgColor 背景颜色
     * @param lightDefValue 白色主题灰色字体默认透明值
     * @param darkDefValue 深色主题灰色字体默认透明值
     * @return result 转换后的颜色
     */
    fun resolveDarkFallback(colorConfigValue: Float?, bgColor: Int, lightDefValue: Float, darkDefValue: Float): Int {
        // isDarkTheme is true when the background wants dark text, and then lightDefValue is
        // chosen as the default.
        val isDarkTheme = ColorUtils.needsDarkForeground(bgColor)
        // A configured alpha always wins over both defaults, even a value of 0.
        val alpha = colorConfigValue ?: (if (isDarkTheme) lightDefValue else darkDefValue)
        val fontColor = "#000000"
        // The hex colour gets the formatted alpha applied and is parsed back into a colour
        // integer.
        val colorWithAlpha = ColorUtils.applyAlpha(fontColor, ColorUtils.formatAlpha(alpha))
        val result = ColorUtils.parseColor(colorWithAlpha)
        return result
    }

    fun resolveColor(colorConfigValue: Float?, bgColor: Int, lightDefValue: Float, darkDefValue: Float): Int {
        // Same test as in resolveDarkFallback: true means the background needs dark text, so black
        // text is paired with lightDefValue.
        val isDarkTheme = ColorUtils.needsDarkForeground(bgColor)
        val alpha = colorConfigValue ?: (if (isDarkTheme) lightDefValue else darkDefValue)
        // Unlike resolveDarkFallback, the text colour here follows the background, black or white.
        val fontColor = if (isDarkTheme) "#000000" else "#FFFFFF"
        val colorWithAlpha = ColorUtils.applyAlpha(fontColor, ColorUtils.formatAlpha(alpha))
        val result = ColorUtils.parseColor(colorWithAlpha)
        return result
    }

    fun isMaterialTheme(themeType: FontType): Boolean {
        return when (themeType) {
            FontType.M1, FontType.M1_1, FontType.M1_2,
            FontType.M2, FontType.M2_1, FontType.M2_2,
            FontType.M3, FontType.M3_1, FontType.M3_2,
            FontType.M4, FontType.M4_1, FontType.M4_2,
            FontType.M5, FontType.M5_1, FontType.M5_2 -> true
            else -> false
        }
    }

}
