package com.tuya.smart.gzlminiapp.core.api.navigationbar

/** Completion of a navigation bar operation: success or fail, then complete. */
interface VoidCallBack {
    fun success()
    fun fail()
    fun complete()
}
