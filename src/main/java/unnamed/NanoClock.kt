/*
 * TimeSource singleton backed by System.nanoTime(), meaningful only as differences between
 * readings.
 */
package unnamed

object NanoClock : TimeSource() {
    override fun nanoTime(): Long {
        return System.nanoTime()
    }
}
