package unnamed

/** Actions on a running alarm; value is the state sent to tuya.m.security.alarm.action.update. */
enum class AlarmMode(val value: Int) {
    ACTION_CANCEL_ALARM(1),
    ACTION_CANCEL_ALARM_DISARM(2)
}
