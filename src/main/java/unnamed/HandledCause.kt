/*
 * Wraps a Throwable with a handled flag that can be set only once, even across threads. isHandled
 * reads the volatile int, and tryMarkHandled flips it from 0 to 1 atomically, so at most one
 * caller ever gets true.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class HandledCause(
    /**
     * The corresponding cause.
     *
     */
    @JvmField
    public val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * Stored as an Int rather than a Boolean because AtomicIntegerFieldUpdater needs a volatile
     * int field; 1 means handled.
     */
    @Volatile
    private var _handled = if (handled) 1 else 0

    public val isHandled: Boolean
        get() {
            return _handled != 0
        }

    fun tryMarkHandled(): Boolean {
        // Returns false when the flag is already set, including when the object was built with
        // handled = true.
        return HANDLED_UPDATER.compareAndSet(this, 0, 1)
    }

    override fun toString(): String = "${ClassNames.simpleName(this)}[$cause]"

    companion object {
        private val HANDLED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(HandledCause::class.java, "_handled")
    }
}
