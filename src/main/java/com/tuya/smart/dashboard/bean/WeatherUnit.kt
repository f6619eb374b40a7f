/*
 * Holds a unit field name paired with a nullable UnitBean.
 */
package com.tuya.smart.dashboard.bean

data class WeatherUnit(
    val unitFieldName: String,
    val unitBean: UnitBean?
)
