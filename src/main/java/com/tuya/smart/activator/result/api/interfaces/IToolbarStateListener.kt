package com.tuya.smart.activator.result.api.interfaces

/** The result page's toolbar button: "skip" while nothing was set on the paired devices, "done" after. */
interface IToolbarStateListener {
    fun showSkip()
    fun showDone()
}
