package com.tuya.security.alarm.bean

import androidx.annotation.Keep

/** The action state and the open alarm messages of a home, fetched in one batch. */
@Keep
class AlarmDetailBean {
    var actionBean: AlarmActionResultBean? = null

    var alarmMessages: MutableList<AlarmMessageBean>? = null
}
