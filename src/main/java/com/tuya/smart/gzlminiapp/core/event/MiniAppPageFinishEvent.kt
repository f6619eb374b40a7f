package com.tuya.smart.gzlminiapp.core.event

interface MiniAppPageFinishEvent {
    fun onEvent(event: MiniAppPageFinishModel)
}
