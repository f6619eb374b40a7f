package unnamed

/** State of an alarm message; the ordinal is the state number the cloud sends. */
enum class AlarmMessageState {
    NONE,
    ALARMING,
    CANCELED,
    MUTED,
    DISPATCHED
}
