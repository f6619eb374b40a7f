package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

@InternalCoroutinesApi
public fun CancellableContinuation<*>.attachDisposableHandle(handle: DisposableHandle) {
    k(DisposeOnCancel(handle))
}

public fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): ResumableContinuation<T> {
    // Not held by a state holder: always a fresh continuation
    if (delegate !is CoroutineStateHolder) {
        return ResumableContinuation(delegate, 1)
    }
    // Reuse the holder's continuation when it can be reset
    val current = delegate.claimReusableContinuation()
    if (current != null) {
        if (current.tryResetForReuse()) return current
    }
    // Reached when the holder has no continuation to claim or the claimed one cannot be reset; a
    // fresh one is built with mode 2 instead of 1.
    return ResumableContinuation(delegate, 2)
}

public fun CancellableContinuation<*>.attachListNode(node: LockFreeLinkedListNode) {
    k(RemoveNodeOnCancel(node))
}
