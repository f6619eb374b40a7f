/*
 * Named entry with nullable home id, config id and checked state.
 */
package com.tuya.smart.personal

import androidx.annotation.Keep

@Keep
data class HomeDataSharingBean(
    var name: String,
    var homeId: String?,
    var configId: Int?,
    var checked: Boolean?
)
