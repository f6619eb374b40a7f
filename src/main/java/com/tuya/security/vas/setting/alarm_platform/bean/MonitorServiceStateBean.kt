package com.tuya.security.vas.setting.alarm_platform.bean

/** The home's monitoring service: state 2 is on. */
class MonitorServiceStateBean {
    var state = 0
}
