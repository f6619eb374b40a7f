package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Merges [originalContext] and [appendContext]. Each [CopyableThreadContextElement] of [originalContext]
 * is merged with the element of the same key in [appendContext] via [CopyableThreadContextElement.mergeForChild],
 * or, if there is none, copied via [CopyableThreadContextElement.copyForChild] when [copyThreadContextElements] is set.
 */
internal fun mergeContexts(originalContext: CoroutineContext, appendContext: CoroutineContext, copyThreadContextElements: Boolean): CoroutineContext {
    // Fast path: with no copyable element on either side, plain plus is enough, and appendContext
    // wins on a shared key.
    if (!originalContext.hasCopyableElements && !appendContext.hasCopyableElements) {
        return originalContext + appendContext
    } else {
        // slow path - there are at least some elements that might be copied
        var appendRemaining = appendContext
        var combined: CoroutineContext = EmptyCoroutineContext
        // Each copyable element of originalContext takes its same-key partner out of
        // appendRemaining, so that partner is not added a second time below.
        combined = originalContext.fold(combined) { folded, e ->
            if (e !is CopyableThreadContextElement<*>) {
                folded + e
            } else {
                val appendedElement = appendRemaining.get(e.key)
                if (appendedElement == null) {
                    folded + if (copyThreadContextElements) e.copyForChild() else e
                } else {
                    // Removing the key here keeps the later combined + appendRemaining from
                    // overwriting the merged element.
                    appendRemaining = appendRemaining.minusKey(e.key)
                    folded + e.mergeForChild(appendedElement)
                }
            }
        }
        // copy the copyable elements left in appendRemaining
        if (appendContext.hasCopyableElements) {
            // Copyable elements left over from appendContext are always copied, whatever
            // copyThreadContextElements says.
            appendRemaining = appendRemaining.fold(EmptyCoroutineContext, ElementCopyMerger)
        }
        // appendRemaining goes last, so on a key still shared its element replaces the one in
        // combined.
        return combined + appendRemaining
    }
}

val CoroutineContext.coroutineName: String? get() = null

internal val CoroutineContext.hasCopyableElements: Boolean get() = fold(false, CopyableElementCheck)

@InternalCoroutinesApi
public fun CoroutineContext.withAddedContext(addedContext: CoroutineContext): CoroutineContext =
    if (addedContext.hasCopyableElements) mergeContexts(this, addedContext, false) else this + addedContext

/**
 * Merges the context of [scope] and [context] as [mergeContexts] does, copying thread context elements,
 * and appends the default dispatcher if there is no other dispatcher or interceptor in the resulting context.
 */
@ExperimentalCoroutinesApi
public fun newScopeContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext =
    mergeContexts(scope.coroutineContext, context, true).let {
        when {
            // The default dispatcher is added only when the context is not that dispatcher itself
            // and holds no interceptor.
            it !== CoroutineDispatchers.getDefault() && it[ContinuationInterceptor] == null -> it + CoroutineDispatchers.getDefault()
            else -> it
        }
    }

/** Walks up the caller frames to the nearest [UndispatchedCoroutine], giving up at a [BlockingCoroutine]. */
internal fun CoroutineStackFrame.findCallerThreadContextFrame(): UndispatchedCoroutine<*>? {
    var frame: CoroutineStackFrame = this

    while (true) {
        // This check runs before each step up, so a BlockingCoroutine stops the walk, and the
        // starting frame itself is never returned.
        if (frame is BlockingCoroutine<*>) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCoroutine<*>) return frame
    }
}

internal fun Continuation<*>.updateThreadContext(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) return null

    // Only contexts that carry UndispatchedMarker are saved on a caller frame.
    if (context[UndispatchedMarker] == null) return null

    // With no such caller, nothing is saved and null is returned.
    val callerFrame = findCallerThreadContextFrame() ?: return null
    callerFrame.saveThreadLocalState(context, oldValue)
    return callerFrame
}
