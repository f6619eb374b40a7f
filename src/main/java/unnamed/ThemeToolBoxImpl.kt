/*
 * Implements the theme toolbox by passing color math to ColorUtil and answering corner-style
 * questions from the current theme bean.
 */
package unnamed

import com.tuya.smart.theme.core.extension.IThemeToolBox
import java.util.Locale

class ThemeToolBoxImpl : IThemeToolBox {
    override fun a(colorA: Int, colorB: Int): Int {
        return ColorUtil.blendColors(colorA, colorB)
    }

    override fun b(color: Int, alpha: Float): Int {
        return ColorUtil.withAlpha(color, alpha)
    }

    override fun c(color: Int): Int {
        return ColorUtil.darken(color)
    }

    override fun d(color: Int): Int {
        return ColorUtil.lighten(color)
    }

    override fun e(colorRGB: Int): Boolean {
        return ColorUtil.isDark(colorRGB)
    }

    override fun f(colorRGB: Int): Boolean {
        return ColorUtil.isLight(colorRGB)
    }

    override fun g(): Boolean {
        // True only when the alert corner type exactly equals LineStyle.STRAIGHT's name in
        // lowercase. Locale.ROOT keeps the result the same across device locales, and the match is
        // case-sensitive. h and i apply the same test to button and card corners.
        return ThemeConfig.getCurrentThemeBean().corner.alertCornerType == LineStyle.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun h(): Boolean {
        return ThemeConfig.getCurrentThemeBean().corner.buttonCornerType == LineStyle.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun i(): Boolean {
        return ThemeConfig.getCurrentThemeBean().corner.cardCornerType == LineStyle.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun j(color: Int): Int {
        return ColorUtil.toOpaque(color)
    }

}
