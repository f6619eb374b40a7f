package unnamed

/**
 * Creates a dispatcher which runs in the current thread.
 */
fun createCurrentThreadDispatcher(): ThreadDispatcher =
    CurrentThreadDispatcher(Thread.currentThread())
