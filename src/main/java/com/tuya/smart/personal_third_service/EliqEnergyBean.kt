/*
 * Energy status list with a status string to show and a click-enable flag.
 */
package com.tuya.smart.personal_third_service

import androidx.annotation.Keep
import com.tuya.smart.wiserlib.EliqEnergyStatusBean

@Keep
data class EliqEnergyBean constructor(
    var list: List<EliqEnergyStatusBean>,
    var showStatus: String,
    var isEnableClick: Boolean
)
