/*
 * Holds one equipment's instant power, status and icon as plain strings.
 */
package com.tuya.smart.wiserlib

import androidx.annotation.Keep

@Keep
data class WiserEquipmentStatus(
        val instantPower: String,
        val status: String,
        val icon: String
)
