/*
 * Supplies the theme's app font family as the default and maps a family name to a ttf path, e.g.
 * "Roboto" to "tyTheme/Roboto.ttf".
 */
package unnamed

import com.tuya.smart.theme.core.font.IFontConfigGetter

class ThemeFontConfigGetter: IFontConfigGetter {

    override fun getDefaultFontFamily(): String {
        return ThemeManager2.getFontFamily(FontType.APP_FONT)
    }

    override fun getFontFilePath(familyName: String): String {
        return if (familyName == "") {
            ""
        } else {
            "tyTheme/$familyName.ttf"
        }
    }

}
