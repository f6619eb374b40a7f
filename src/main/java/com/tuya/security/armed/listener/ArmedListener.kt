package com.tuya.security.armed.listener

import com.tuya.sdk.security.enums.ModeType

/** Told by the arming view which mode the user picked, when it is ready, and the bypass answer. */
interface ArmedListener {
    fun onModeChange(mode: ModeType)
    fun onViewReady()
    /** The user answered the bypass prompt for [mode]: go on and arm it, or not. */
    fun onBypass(isContinue: Boolean, mode: ModeType)
}
