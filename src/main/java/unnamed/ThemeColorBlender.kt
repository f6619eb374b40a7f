/*
 * Supplies the B1 to B6 theme colours, each with a _2 variant, to the theme library's background
 * blender. The getX methods read the colour from ThemeManager2.instance on every call, and the
 * matching X methods wrap that same int in a ColorValue. Both forms therefore follow the theme
 * that is active at call time.
 */
package unnamed

import com.tuya.smart.theme.core.color.IColorBackgroundBlender

class ThemeColorBlender : IColorBackgroundBlender {

    override fun getB1(): Int = ThemeManager2.instance.getColor(FontType.B1)

    override fun getB1_2(): Int = ThemeManager2.instance.getColor(FontType.B1_2)

    override fun getB2(): Int = ThemeManager2.instance.getColor(FontType.B2)

    override fun getB2_2(): Int = ThemeManager2.instance.getColor(FontType.B2_2)

    override fun getB3(): Int = ThemeManager2.instance.getColor(FontType.B3)

    override fun getB3_2(): Int = ThemeManager2.instance.getColor(FontType.B3_2)

    override fun getB4_2(): Int = ThemeManager2.instance.getColor(FontType.B4_2)

    override fun getB4(): Int = ThemeManager2.instance.getColor(FontType.B4)

    override fun getB5(): Int = ThemeManager2.instance.getColor(FontType.B5)

    override fun getB5_2(): Int = ThemeManager2.instance.getColor(FontType.B5_2)

    override fun getB6(): Int = ThemeManager2.instance.getColor(FontType.B6)

    override fun getB6_2(): Int = ThemeManager2.instance.getColor(FontType.B6_2)

    /**
     * Wraps the given int unchanged, without consulting the theme.
     */
    override fun CustomColor(color: Int): ColorValue {
        return ColorValue(color)
    }

    /**
     * Each wrapper calls its own getter rather than ThemeManager2 directly, so changing a getter
     * changes both forms.
     */
    override fun B1(): ColorValue {
        return ColorValue(getB1())
    }

    override fun B1_2(): ColorValue {
        return ColorValue(getB1_2())
    }

    override fun B2(): ColorValue {
        return ColorValue(getB2())
    }

    override fun B2_2(): ColorValue {
        return ColorValue(getB2_2())
    }

    override fun B3(): ColorValue {
        return ColorValue(getB3())
    }

    override fun B3_2(): ColorValue {
        return ColorValue(getB3_2())
    }

    override fun B4(): ColorValue {
        return ColorValue(getB4())
    }

    override fun B4_2(): ColorValue {
        return ColorValue(getB4_2())
    }

    override fun B5(): ColorValue {
        return ColorValue(getB5())
    }

    override fun B5_2(): ColorValue {
        return ColorValue(getB5_2())
    }

    override fun B6(): ColorValue {
        return ColorValue(getB6())
    }

    override fun B6_2(): ColorValue {
        return ColorValue(getB6_2())
    }
}
