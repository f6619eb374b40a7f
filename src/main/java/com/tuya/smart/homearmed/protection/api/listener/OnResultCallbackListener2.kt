/*
 * Extends result callbacks with an entrance flag and optional arm mode.
 */
package com.tuya.smart.homearmed.protection.api.listener

import unnamed.ArmMode

interface OnResultCallbackListener2 : OnResultCallbackListener {
    fun onResult(entrance: Boolean, mode: ArmMode?)
}
