/*
 * Event loop tied to one thread that sends delayed tasks to the main dispatcher and wakes its
 * thread from other threads.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoop() {
    abstract val thread: Thread

    open fun scheduleDelayed(now: Long, delayedTask: DelayedTaskQueue.DelayedTask) {
        MainDispatcher.dispatcher.schedule(now, delayedTask)
    }

    fun wakeThread() {
        val thread = thread
        // Unparking is skipped when called on the loop's own thread.
        if (Thread.currentThread() !== thread) {
            ThreadGuard.check()
            LockSupport.unpark(thread)
        }
    }
}
