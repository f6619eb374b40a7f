package com.tuya.security.alarm.bean

import androidx.annotation.Keep

/** One action the user may take on a running alarm (disarm, dispatch), with its label. */
@Keep
class AlarmActionBean {
    var action: String? = null
}
