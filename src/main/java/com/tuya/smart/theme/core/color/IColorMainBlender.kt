/*
 * Declares the main colors M1 to M5, each with _1 and _2 variants, offered as an Int from the get
 * methods and as a ColorValue from the same-named methods; @Keep stops code shrinkers from
 * removing or renaming them. CustomMRuleColor returns a ColorValue for a caller-given Int color.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import unnamed.ColorValue

/**
 * M为主色相关颜色
 * M is a color related to the main color
 */
@Keep
interface IColorMainBlender {

    fun getM1(): Int

    fun getM1_1(): Int

    fun getM1_2(): Int

    fun getM2(): Int

    fun getM2_1(): Int

    fun getM2_2(): Int

    fun getM3(): Int

    fun getM3_1(): Int

    fun getM3_2(): Int

    fun getM4(): Int

    fun getM4_1(): Int

    fun getM4_2(): Int

    fun getM5(): Int

    fun getM5_1(): Int

    fun getM5_2(): Int

    fun M1(): ColorValue

    fun M1_1(): ColorValue

    fun M1_2(): ColorValue

    fun M2(): ColorValue

    fun M2_1(): ColorValue

    fun M2_2(): ColorValue

    fun M3(): ColorValue

    fun M3_1(): ColorValue

    fun M3_2(): ColorValue

    fun M4(): ColorValue

    fun M4_1(): ColorValue

    fun M4_2(): ColorValue

    fun M5(): ColorValue

    fun M5_1(): ColorValue

    fun M5_2(): ColorValue

    /**
     * 自定义M色
     */
    fun CustomMRuleColor(color: Int): ColorValue
}
