package com.tuya.smart.gzlminiapp.core.event

interface MiniAppExternalRestartEvent {
    fun onEvent(model: MiniAppExternalRestartModel)
}
