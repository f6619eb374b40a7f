/*
 * Pairs a home id with its integer service status code.
 */
package com.tuya.smart.personal_third_service

import androidx.annotation.Keep

@Keep
data class EliqHomeServiceStatus constructor(
    var homeId:Long,
    var status: Int
)
