/*
 * Keeps one EventLoop per thread. Reading currentEventLoop creates and stores a loop on first
 * access, setEventLoop replaces it, and resetEventLoop clears it so that the next read creates a
 * new one.
 */
package unnamed

object ThreadLocalEventLoop {
    @JvmField
    val eventLoopHolder: ThreadLocal<EventLoop?> = ThreadLocal()

    val currentEventLoop: EventLoop
        get() {
            val threadLocal = eventLoopHolder
            var eventLoop = threadLocal.get()
            if (eventLoop == null) {
                eventLoop = createCurrentThreadDispatcher()
                threadLocal.set(eventLoop)
            }
            return eventLoop
        }

    fun resetEventLoop() {
        eventLoopHolder.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        eventLoopHolder.set(eventLoop)
    }
}
