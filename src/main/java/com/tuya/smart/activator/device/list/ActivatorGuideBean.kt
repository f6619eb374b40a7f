/*
 * Guide entry of three strings; @Keep protects it from code shrinking.
 */
package com.tuya.smart.activator.device.list

import androidx.annotation.Keep

@Keep
data class ActivatorGuideBean(
    var image: String,
    var title: String,
    var content: String
)
