/*
 * Starts coroutines by creating them unintercepted, wrapping them with their dispatcher through
 * intercepted(), and resuming them with Unit via resumeCancellable. Any throwable raised while
 * starting is handed to a completion continuation by resumeWithException and then rethrown to the
 * caller.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal fun <T> startCoroutineSafeGeneric(block: suspend () -> T,
                                           completion: Continuation<T>) =
    try {
        block.createCoroutineUnintercepted(completion).intercepted().resumeCancellable(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }

internal fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        block.createCoroutineUnintercepted(
            receiver,
            completion
        ).intercepted().resumeCancellable(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

/**
 * Resumes a continuation that already exists; a start failure is reported to fatalCompletion
 * rather than to the continuation being started.
 */
internal fun startCoroutineSafe(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellable(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }
}

/**
 * Reports a failure that happened while starting to [completion] and rethrows it.
 */
internal fun <R> resumeWithException(completion: Continuation<R>, e: Throwable): Nothing {
    completion.resumeWith(Result.failure(e))
    // Rethrowing after reporting makes the function return Nothing, which lets it stand as the
    // value of the catch branches.
    throw e
}
