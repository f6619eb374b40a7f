/*
 * Declares the text colors N1 to N9, each as an Int from a get method and as a ColorValue from the
 * same-named method; unlike the other two blenders, it has no custom-color entry.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import unnamed.ColorValue

/**
 * N为文本类颜色
 * N is text color
 */
@Keep
interface IColorTextBlender {

    fun getN1(): Int

    fun getN2(): Int

    fun getN3(): Int

    fun getN4(): Int

    fun getN5(): Int

    fun getN6(): Int

    fun getN7(): Int

    fun getN8(): Int

    fun getN9(): Int


    fun N1(): ColorValue

    fun N2(): ColorValue

    fun N3(): ColorValue

    fun N4(): ColorValue

    fun N5(): ColorValue

    fun N6(): ColorValue

    fun N7(): ColorValue

    fun N8(): ColorValue

    fun N9(): ColorValue
}
