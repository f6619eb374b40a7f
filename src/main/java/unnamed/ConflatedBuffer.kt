/*
 * Holds at most one element for a channel, replacing it on each new send unless a waiting receiver
 * takes the element directly. One lock guards both the stored value and the receiver queue. A
 * value equal to EMPTY marks the slot as vacant, and pollInternal empties it again.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveOrClosed
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 合并缓冲区容量为 1 的实现
 */
open class ConflatedBuffer<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    private val lock = ReentrantLock()
    private var value: Any? = EMPTY

    final override val isBufferAlwaysEmpty: Boolean get() = false

    final override val isEmpty: Boolean
        get() = lock.withLock { value === EMPTY }

    final override val isBufferFull: Boolean get() = false

    final override val isBufferAlwaysFull: Boolean get() = false

    /**
     * Returns one of three results: the closed token, OFFER_SUCCESS after storing the element, or
     * the receiver's offerResult after a direct hand-off.
     */
    override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            closedForSend?.let { return it }
            if (value === EMPTY) {
                takeLoop@ while (true) {
                    receive = takeFirstReceive() ?: break@takeLoop
                    if (receive is Closed<*>) return receive!!
                    // A null from tryResumeReceive means this receiver could not take the element,
                    // so the loop tries the next one.
                    if (receive!!.tryResumeReceive(element, null) != null) {
                        return@withLock
                    }
                }
            }
            // Reached when the slot already held a value or no receiver took the element. The old
            // value is replaced before any handler error is thrown.
            updateValue(element)?.let { throw it }
            return OFFER_SUCCESS
        }

        // Runs outside the lock, after the matching receiver was claimed inside it.
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    private fun updateValue(element: E): Throwable? {
        var undeliveredException: Throwable? = null
        if (value !== EMPTY) {
            undeliveredException = onUndeliveredElement?.invokeOnUndeliveredElementCatchingException(value as E)
        }
        value = element
        return undeliveredException
    }

    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean =
        lock.withLock { super.enqueueReceiveInternal(receive) }

    override fun pollInternal(): Any? {
        lock.withLock {
            val value = this.value
            if (value === EMPTY) return closedForSend ?: POLL_EMPTY
            this.value = EMPTY
            return value
        }
    }

    override val debugString: String get() = lock.withLock { "(value=$value)" }
}
