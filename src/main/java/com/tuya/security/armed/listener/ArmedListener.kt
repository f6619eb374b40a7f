package com.tuya.security.armed.listener

import com.tuya.sdk.security.enums.ModeType

/** Told by the arming view which mode the user picked. */
interface ArmedListener {
    fun onModeChange(mode: ModeType)
}
