package com.tuya.smart.timer.ui.activity

/**
 * Timers of a mesh device or mesh group (route "meshAlarm"): kept by the cloud like data point
 * timers, so the list and editor are those of NewDpTimerActivity.
 */
class MeshAlarmActivity : NewDpTimerActivity()
