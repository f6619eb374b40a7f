/*
 * Declares the background colors B1 to B6, each with a _2 variant, offered as an Int from the get
 * methods and as a ColorValue from the same-named methods; @Keep stops code shrinkers from
 * removing or renaming them. CustomColor returns a ColorValue for any Int.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import unnamed.ColorValue

/**
 * B为背景类颜色'B' is the background of the class color
 */
@Keep
interface IColorBackgroundBlender {

    fun getB1(): Int

    fun getB1_2(): Int

    fun getB2(): Int

    fun getB2_2(): Int

    fun getB3(): Int

    fun getB3_2(): Int

    fun getB4(): Int

    fun getB4_2(): Int

    fun getB5(): Int

    fun getB5_2(): Int

    fun getB6(): Int

    fun getB6_2(): Int

    fun B1(): ColorValue

    fun B1_2(): ColorValue

    fun B2(): ColorValue

    fun B2_2(): ColorValue

    fun B3_2(): ColorValue

    fun B4_2(): ColorValue

    fun B3(): ColorValue

    fun B4(): ColorValue

    fun B5(): ColorValue

    fun B6(): ColorValue

    fun B5_2(): ColorValue

    fun B6_2(): ColorValue

    /**
     * 自定义色
     */
    fun CustomColor(color: Int): ColorValue
}
