/*
 * A scoped coroutine that hands its final state, passed through recoverResult, back to the
 * caller's continuation delegate. afterResume resumes delegate directly. afterCompletion first
 * intercepts delegate and then resumes it through resumeCancellableWith. As a stack frame, it
 * points to delegate as its caller and reports no element of its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

import kotlinx.coroutines.Job

/**
 * 在给定上下文中运行、完成时恢复 [delegate] 的协程。
 */
open class ResumeDispatchedTask<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : CoroutineJobBase<T>(context, true, true), CoroutineStackFrame {

    @JvmField
    val delegate: Continuation<T> = uCont

    /**
     * Null when no parent handle is attached.
     */
    fun getParentJob(): Job? = parentHandle?.parent

    final override fun isScoped(): Boolean = true

    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun afterResume(state: Any?) = delegate.resumeWith(recoverResult(state, delegate))

    override fun afterCompletion(state: Any?) = resumeCancellableWith(delegate.intercepted(), recoverResult(state, delegate))
}
