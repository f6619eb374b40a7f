/*
 * Holds one home's energy status values, kept intact by code shrinking via @Keep.
 */
package com.tuya.smart.wiserlib

import androidx.annotation.Keep

@Keep
data class EliqEnergyStatusBean(
    var homeId: Long,
    var condition: Int,
    var activeStatus: Int,
    var homeName: String,
    var showType: Int,
)
