package com.tuya.smart.gzlminiapp.core.api.navigationbar

/** How a navigation bar colour change is animated. */
class AnimPropObject(val timingFunc: TimingFunc?, val duration: Double)
