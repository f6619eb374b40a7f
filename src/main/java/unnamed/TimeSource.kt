package unnamed

/** A source of monotonic nanosecond readings. */
abstract class TimeSource {
    abstract fun nanoTime(): Long
}
