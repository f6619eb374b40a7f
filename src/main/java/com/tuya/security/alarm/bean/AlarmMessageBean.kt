/*
 * Holds one alarm message for fastjson, reading the JSON keys gmtCreate and typeDesc into
 * createTime and typeDescription; @Keep stops shrinking from removing it.
 */
package com.tuya.security.alarm.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import unnamed.AlarmMessageState

@Keep
open class AlarmMessageBean {
    var type: String = ""

    var alarmId: String = ""

    var deviceIds: MutableList<String>? = null

    @JSONField(name = "gmtCreate")
    var createTime: Long = 0

    @JSONField(name = "typeDesc")
    var typeDescription: String? = null

    var state: AlarmMessageState? = null
}
