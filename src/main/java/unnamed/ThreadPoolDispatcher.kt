/*
 * Runs coroutine blocks on a CoroutineScheduler built from the constructor's pool sizes,
 * keep-alive time and name. dispatch queues a block normally, while dispatchYield always sets
 * tailDispatch and dispatchTask lets the caller choose it along with a TaskContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler
import kotlinx.coroutines.scheduling.TaskContext

/**
 * Dispatcher backed by a [CoroutineScheduler].
 */
internal open class ThreadPoolDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : BaseDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }

    /**
     * Initialized during construction, after the constructor properties that createScheduler
     * reads, so all three dispatch methods share this one scheduler.
     */
    private var scheduler = createScheduler()

    fun createScheduler(): CoroutineScheduler =
        CoroutineScheduler(
            corePoolSize,
            maxPoolSize,
            idleWorkerKeepAliveNs,
            schedulerName
        )

    fun dispatchTask(block: Runnable, taskContext: TaskContext, tailDispatch: Boolean) {
        scheduler.dispatch(block, taskContext, tailDispatch)
    }
}
