/*
 * Holds two counts, listCount and successCount, as mutable properties.
 */
package com.tuya.security.armed.bean

data class DeviceArmedState(
    var listCount: Int,
    var successCount: Int
)
