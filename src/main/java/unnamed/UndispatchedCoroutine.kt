/*
 * Wraps a continuation in a scope coroutine whose context always carries
 * UndispatchedContextMarker, and keeps a per-thread saved pair of context and old value. The init
 * block saves that pair when the caller's interceptor is not a BaseDispatcher2. afterResume
 * restores and clears the pair first, then resumes the delegate inside the delegate's own context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Scope coroutine that restores the thread context saved at creation once it resumes.
 */
internal class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : BaseScopeCoroutine<T>(
    if (context[UndispatchedContextMarker] == null) context + UndispatchedContextMarker else context,
    uCont
) {
    private val threadLocalState: ThreadLocal<Pair<CoroutineContext, Any?>> = ThreadLocal()

    init {
        val interceptor = uCont.context[ContinuationInterceptor]
        if (interceptor !is BaseDispatcher2) {
            val oldValue = ThreadContextUtil.enter(context, null)
            ThreadContextUtil.restore(context, oldValue)
            saveThreadLocalState(context, oldValue)
        }
    }

    /**
     * Clears the pair and reports whether one was present; afterResume skips its own restore when
     * this returns false.
     */
    internal fun clearThreadLocalState(): Boolean {
        if (threadLocalState.get() == null) return false
        threadLocalState.set(null)
        return true
    }

    internal fun saveThreadLocalState(context: CoroutineContext, oldValue: Any?) {
        threadLocalState.set(context to oldValue)
    }

    override fun afterResume(state: Any?) {
        val threadStateToRecover: Pair<CoroutineContext, Any?>? = threadLocalState.get()
        if (threadStateToRecover != null) {
            ThreadContextUtil.restore(threadStateToRecover.first, threadStateToRecover.second)
            threadLocalState.set(null)
        }

        val state = state.recover(delegate)
        val context = delegate.context
        val oldValue = ThreadContextUtil.enter(context, null)
        // NO_STATE means entering changed nothing, so no completion is looked up.
        val undispatchedCompletion = if (oldValue !== ThreadContextUtil.NO_STATE) {
            updateThreadContext(delegate, context, oldValue)
        } else null
        try {
            delegate.resumeWith(state)
        } finally {
            // Restores unless a completion was found that held no saved pair of its own.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadLocalState()) {
                ThreadContextUtil.restore(context, oldValue)
            }
        }
    }
}
