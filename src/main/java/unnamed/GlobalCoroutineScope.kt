/*
 * Gives a process-wide CoroutineScope with an empty context. Coroutines started from it have no
 * parent Job, so no scope cancellation reaches them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A global CoroutineScope backed by EmptyCoroutineContext.
 */
@DelicateCoroutinesApi
object GlobalCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
