/*
 * Keeps a use count for a dispatcher and a task queue that is created on the first enqueue.
 * Confined uses add to the low bits of the count and unconfined uses to the high bits.
 * processNextTask drains the queue one task per call. When the count drops to zero or below,
 * shutdown is called, but only if a confined use has been recorded.
 */
package unnamed

internal abstract class EventLoop : BaseDispatcher2() {

    private var useCount = 0L  // 统计use数量
    private var shutdownAllowed = false //是否允许关闭的标志
    private var taskQueue: ArrayQueue<DispatchTask<*>>? = null //任务队列

    public fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        if (unconfined) return
        shutdownAllowed = true;
    }

    // unconfined 的使用计入高32位
    fun useCountDelta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L

    /**
     * True once any unconfined use is counted; for example, one confined plus one unconfined use
     * gives 2^32+1, which is at least 2^32.
     */
    fun isUnconfinedCountMax() = useCount >= useCountDelta(unconfined = true)

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (shutdownAllowed) {
            shutdown()
        }
    }


    open fun shutdown() {

    }

    fun processNextTask(): Boolean {
        taskQueue?.let {
            // An absent or empty queue returns false, so a caller can stop looping.
            val task = it.removeFirstOrNull() ?: return false;
            task.run()
            return true;
        } ?: return false;
    }

    fun isEmpty() = taskQueue?.isEmpty() ?: true

    fun enqueue(task: DispatchTask<*>) {
        (taskQueue ?: ArrayQueue<DispatchTask<*>>().also {
            taskQueue = it
        }).addLast(task)
    }


    open fun nextTaskTime(): Long {
        // Long.MAX_VALUE means nothing is queued; 0 means a task can run now.
        if (taskQueue?.isEmpty() ?: return Long.MAX_VALUE) return Long.MAX_VALUE
        return 0L
    }


    final override fun limitedParallelism(parallelism: Int): BaseDispatcher2 {
        ParallelismChecks.checkParallelism(parallelism);
        return this;
    }

}
