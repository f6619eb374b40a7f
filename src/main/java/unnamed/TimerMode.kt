package unnamed

/** Clock format of the timer editor's hour picker. */
enum class TimerMode {
    MODE_12,
    MODE_24
}
