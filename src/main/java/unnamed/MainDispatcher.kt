/*
 * Sends every coroutine block to UiDispatchers' shared instance with the default task context,
 * passing true only from dispatchYield and false from dispatch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

object MainDispatcher : BaseDispatcher2() {
    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        UiDispatchers.instance.dispatchWithContext(block, TaskContexts.defaultContext, true)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        UiDispatchers.instance.dispatchWithContext(block, TaskContexts.defaultContext, false)
    }
}
