/*
 * A suspend delay that resumes through the Delay of the context's dispatcher, falling back to the
 * main dispatcher's Delay when the dispatcher does not provide one.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

suspend fun delay(timeMillis: Long) {
    // Zero or a negative time returns at once without suspending.
    if (timeMillis <= 0) return
    return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        // Long.MAX_VALUE suspends without ever scheduling a resume
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.findDelay().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

fun CoroutineContext.findDelay(): Delay {
    val interceptor = get(ContinuationInterceptor.Key) as? Delay
    return interceptor ?: MainDispatcherDelay.getDelay()
}
