package com.tuya.security.armed.bean

import androidx.annotation.Keep

/** Answer of the home security check: security home or not, its mode (0 disarmed, 1 stay, 2 away), alarming (1). */
@Keep
class HomeCheckBean {
    var securityHome: Boolean = false

    var mode: Int = 0

    var alarmState: Int = 0
}
