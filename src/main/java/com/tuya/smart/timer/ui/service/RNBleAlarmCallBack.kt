/*
 * Delivers either a nullable alarm timer list or an error code and message.
 */
package com.tuya.smart.timer.ui.service

import com.tuya.smart.android.device.bean.AlarmTimerBean

interface RNBleAlarmCallBack {
    fun onAlarmListReceived(list: List<AlarmTimerBean>?)
    fun onFailure(errorCode: Int, errorMsg: String)
}
