package com.tuya.smart.gzlminiapp.core.event

interface IThemeChangeEvent {
    fun onEvent(model: ThemeChangeModel)
}
