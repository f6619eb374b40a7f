/*
 * Starts suspend lambdas at once on the calling thread, with a thread context installed only for
 * that first, unintercepted run. If the block returns without suspending, or throws, the
 * completion is resumed directly with the value or the failure. If it suspends, the coroutine
 * resumes itself later. runBlockInCoroutine does the same for a ResumeDispatchedTask, passing the
 * outcome through dispatchResume. The Suppress annotation lets the file call internal library
 * members such as probeCoroutineCreated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <T> (suspend () -> T).startCoroutine(completion: kotlin.coroutines.Continuation<T>): Unit {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        var oldState = ThreadContextUtil.updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        }finally {
            // The finally restores the thread's previous context even when the block throws,
            // before the completion is resumed.
            ThreadContextUtil.restoreThreadContext(context,oldState)
        }
    }catch (e:Throwable){
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended coroutine resumes its completion on its own later, so resuming here as well
    // would resume it twice.
    if (result===COROUTINE_SUSPENDED) return
    actualCompletion.resumeWith(Result.success(result as T))
}

/**
 * Same flow as startCoroutine, with the receiver passed to the block.
 */
fun <R,T> (suspend R.() -> T).startCoroutineWithReceiver(receiver:R,completion: Continuation<T>){
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        var oldState = ThreadContextUtil.updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver,actualCompletion)
        }finally {
            ThreadContextUtil.restoreThreadContext(context,oldState)
        }
    }catch (e:Throwable){
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result===COROUTINE_SUSPENDED) return
    actualCompletion.resumeWith(Result.success(result as T))
}

fun <T,R> ResumeDispatchedTask<T>.runBlockInCoroutine(receiver: R,block: suspend R.() -> T):Any?{
    val data = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }catch (e:Throwable){
        // The exception is wrapped in HandledCause so it goes through dispatchResume like a value
        // and is rethrown below if dispatchResume returns it.
        HandledCause(e)
    }
    if (data===COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val result = this.dispatchResume(data)
    return when{
        // PENDING is reported to the caller as COROUTINE_SUSPENDED; any other value is unwrapped.
        result===CoroutineResults.PENDING -> COROUTINE_SUSPENDED
        result is HandledCause -> throw  result.cause
        else -> CoroutineResults.unwrap(result)
    }
}
