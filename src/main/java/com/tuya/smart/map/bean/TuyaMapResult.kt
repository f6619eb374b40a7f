/*
 * Holds one resolved map location: its address text plus latitude and longitude.
 */
package com.tuya.smart.map.bean

data class TuyaMapResult(
    val address: String,
    val latitude: Double,
    val longitude: Double
)
