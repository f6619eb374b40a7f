package com.tuya.smart.gzlminiapp.core.event

/** Posted when the app switches between dark and light. */
class ThemeChangeModel(val isDark: Boolean)
