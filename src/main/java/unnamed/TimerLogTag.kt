package unnamed

/** Log tag of the timer screens. */
object TimerLogTag {
    const val TAG = "TimerModule"
}
