/*
 * Top-level wrappers that forward coroutine start and context-switch calls unchanged to
 * CoroutineBuilders, adding no logic of their own; results, cancellation and exceptions are
 * whatever CoroutineBuilders produces.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Returns the Deferred from CoroutineBuilders; callers await it to get the block's value of type
 * T.
 */
fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStartMode,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return CoroutineBuilders.async(scope, context, start, block)
}

// The mask marks which arguments CoroutineBuilders replaces with its defaults.
fun asyncWithDefaults(
    scope: CoroutineScope?,
    context: CoroutineContext?,
    start: CoroutineStartMode?,
    block: Function2<*, *, *>?,
    mask: Int,
    marker: Any?
): Deferred<*> {
    return CoroutineBuilders.asyncWithDefaults(scope, context, start, block, mask, marker)
}

/**
 * Same forwarding as async, but for a block with no result, returning the Job.
 */
fun launch(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStartMode,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return CoroutineBuilders.launch(scope, context, start, block)
}

// The mask marks which arguments CoroutineBuilders replaces with its defaults.
fun launchWithDefaults(
    scope: CoroutineScope?,
    context: CoroutineContext?,
    start: CoroutineStartMode?,
    block: Function2<*, *, *>?,
    mask: Int,
    marker: Any?
): Job {
    return CoroutineBuilders.launchWithDefaults(scope, context, start, block, mask, marker)
}

/**
 * Suspends the caller until the block finishes in the given context. It adds no exception handling
 * of its own and returns whatever CoroutineBuilders.withContext returns.
 */
suspend fun <T> withContextSafe(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return CoroutineBuilders.withContext(context, block)
}
