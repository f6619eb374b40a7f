package com.tuya.smart.gzlminiapp.core.api.navigationbar

/** Timing functions of a navigation bar animation, by their JS names. */
enum class TimingFunc { linear, easeIn, easeOut, easeInOut }
