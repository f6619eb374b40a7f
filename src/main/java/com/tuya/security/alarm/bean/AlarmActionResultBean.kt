package com.tuya.security.alarm.bean

import androidx.annotation.Keep

/** Answer of tuya.m.security.alarm.action.get: the alarm's handling state and its actions. */
@Keep
class AlarmActionResultBean {
    var info: Info? = null

    var actions: MutableList<AlarmActionBean>? = null

    @Keep
    class Info {
        var desc: String? = null

        /** 1 once the alarm has been sent to the monitoring centre. */
        var dispatched: Int = 0

        /** State of the monitoring-centre link; 2 means the centre handles this alarm. */
        var mcState: Int = 0
    }
}
