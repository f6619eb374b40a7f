package com.tuya.security.vas.setting.alarm_platform.bean

/** The home's monitoring-centre type. */
class McTypeBean {
    var mcType: Int = 0
}
