/*
 * Holds one room card's name and whether it is selected.
 */
package com.tuya.smart.login.base

import androidx.annotation.Keep

@Keep
data class RoomSelectedBean(
    var roomName: String,
    var selected: Boolean
)
