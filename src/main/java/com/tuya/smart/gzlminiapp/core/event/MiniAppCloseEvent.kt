package com.tuya.smart.gzlminiapp.core.event

interface MiniAppCloseEvent {
    fun onEvent(event: MiniAppCloseModel)
}
