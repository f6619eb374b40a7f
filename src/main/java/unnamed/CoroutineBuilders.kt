package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coroutine builders that CoroutineUtils hands on to: kotlinx's launch, async and withContext.
 * In the *WithDefaults forms, bit 1 of the mask takes the empty context and bit 2 the default start
 * in place of the given ones.
 */
object CoroutineBuilders {
    fun <T> async(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStartMode,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> = scope.async(context, start, block)

    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStartMode,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, start, block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @Suppress("UNCHECKED_CAST")
    fun asyncWithDefaults(
        scope: CoroutineScope?,
        context: CoroutineContext?,
        start: CoroutineStartMode?,
        block: Function2<*, *, *>?,
        mask: Int,
        marker: Any?
    ): Deferred<*> = async(
        scope!!, contextOf(context, mask), startOf(start, mask),
        block as suspend CoroutineScope.() -> Any?
    )

    @Suppress("UNCHECKED_CAST")
    fun launchWithDefaults(
        scope: CoroutineScope?,
        context: CoroutineContext?,
        start: CoroutineStartMode?,
        block: Function2<*, *, *>?,
        mask: Int,
        marker: Any?
    ): Job = launch(
        scope!!, contextOf(context, mask), startOf(start, mask),
        block as suspend CoroutineScope.() -> Unit
    )

    private fun contextOf(context: CoroutineContext?, mask: Int) =
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context

    private fun startOf(start: CoroutineStartMode?, mask: Int) =
        if (mask and 2 != 0 || start == null) CoroutineStartMode.DEFAULT else start
}
