/*
 * Supplies theme colors for the levels M1 to M5 and their _1 and _2 variants in two forms. Each
 * M-method returns a new ColorValue wrapper built from a key. Each get-method returns a resolved
 * color int, looked up through ThemeManager's shared instance on every call. CustomMRuleColor
 * wraps a color supplied by the caller instead of a theme key.
 */
package unnamed

import com.tuya.smart.theme.core.color.IColorMainBlender

class ColorMainBlenderImpl: IColorMainBlender {
    /**
     * A new wrapper is built on each call, carrying only the FontType key and no looked-up color.
     */
    override fun M1(): ColorValue {
        return ColorValue(FontType.M1)
    }

    override fun M1_1(): ColorValue {
        return ColorValue(FontType.M1_1)
    }

    override fun M1_2(): ColorValue {
        return ColorValue(FontType.M1_2)
    }

    /**
     * There is no caching, so each call reads whatever color ThemeManager's instance holds at that
     * moment.
     */
    override fun getM1(): Int {
        return ThemeManager.instance.getColor(FontType.M1)
    }

    override fun getM1_1(): Int {
        return ThemeManager.instance.getColor(FontType.M1_1)
    }

    override fun getM1_2(): Int {
        return ThemeManager.instance.getColor(FontType.M1_2)
    }

    override fun M2(): ColorValue {
        return ColorValue(FontType.M2)
    }

    override fun M2_1(): ColorValue {
        return ColorValue(FontType.M2_1)
    }

    override fun M2_2(): ColorValue {
        return ColorValue(FontType.M2_2)
    }

    override fun getM2(): Int {
        return ThemeManager.instance.getColor(FontType.M2)
    }

    override fun getM2_1(): Int {
        return ThemeManager.instance.getColor(FontType.M2_1)
    }

    override fun getM2_2(): Int {
        return ThemeManager.instance.getColor(FontType.M2_2)
    }

    override fun M3(): ColorValue {
        return ColorValue(FontType.M3)
    }

    override fun M3_1(): ColorValue {
        return ColorValue(FontType.M3_1)
    }

    override fun M3_2(): ColorValue {
        return ColorValue(FontType.M3_2)
    }

    override fun getM3(): Int {
        return ThemeManager.instance.getColor(FontType.M3)
    }

    override fun getM3_1(): Int {
        return ThemeManager.instance.getColor(FontType.M3_1)
    }

    override fun getM3_2(): Int {
        return ThemeManager.instance.getColor(FontType.M3_2)
    }

    override fun M4(): ColorValue {
        return ColorValue(FontType.M4)
    }

    override fun M4_1(): ColorValue {
        return ColorValue(FontType.M4_1)
    }

    override fun M4_2(): ColorValue {
        return ColorValue(FontType.M4_2)
    }

    override fun getM4(): Int {
        return ThemeManager.instance.getColor(FontType.M4)
    }

    override fun getM4_1(): Int {
        return ThemeManager.instance.getColor(FontType.M4_1)
    }

    override fun getM4_2(): Int {
        return ThemeManager.instance.getColor(FontType.M4_2)
    }

    /**
     * The three M5 wrappers are built from m5, m5_1 and m5_2 rather than FontType keys, while
     * getM5, getM5_1 and getM5_2 below still look up FontType.M5, FontType.M5_1 and FontType.M5_2.
     */
    override fun M5(): ColorValue {
        return ColorValue(m5)
    }

    override fun M5_1(): ColorValue {
        return ColorValue(m5_1)
    }

    override fun M5_2(): ColorValue {
        return ColorValue(m5_2)
    }

    override fun getM5(): Int {
        return ThemeManager.instance.getColor(FontType.M5)
    }

    override fun getM5_1(): Int {
        return ThemeManager.instance.getColor(FontType.M5_1)
    }

    override fun getM5_2(): Int {
        return ThemeManager.instance.getColor(FontType.M5_2)
    }

    /**
     * The raw color int comes from the caller, and true is passed as ColorValue's second argument,
     * unlike the key-based wrappers above.
     */
    override fun CustomMRuleColor(emphasisColor: Int): ColorValue {
        return ColorValue(emphasisColor, true)
    }
}
