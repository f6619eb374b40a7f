package com.tuya.smart.activator.result.api.interfaces

/** Told when the pairing result page closes: whether a panel was opened, and the failed device ids. */
interface IResultListener {
    fun onResult(isPanelOpen: Boolean, fairDevs: List<String>)
}
