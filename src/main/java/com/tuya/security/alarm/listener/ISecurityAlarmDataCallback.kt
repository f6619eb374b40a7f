package com.tuya.security.alarm.listener

/** Supplies the alarm data (the id of the home whose alarm is handled) to the alarm service. */
interface ISecurityAlarmDataCallback {
    fun getAlarmData(): Long
}
