/*
 * Runs an element callback so that its exception is wrapped, chained onto an earlier wrapper, or
 * sent to the context's coroutine exception handler instead of escaping.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal fun <E> ((E) -> Unit).callUndeliveredElementCatchingException(
    element: E,
    undeliveredElementException: WrappedRuntimeException? = null
): WrappedRuntimeException? {
    try {
        invoke(element)
    } catch (e: Throwable) {
        // A new wrapper is made when none was given or when it already has this throwable as its
        // cause; otherwise the new throwable is added to it as suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === e) {
            return WrappedRuntimeException("Exception in undelivered element handler for $element", e)
        } else {
            undeliveredElementException.addSuppressed(e)
        }
    }
    return undeliveredElementException
}

internal fun <E> ((E) -> Unit).callUndeliveredElement(
    element: E,
    context: CoroutineContext
) {
    callUndeliveredElementCatchingException(element)?.let { handleCoroutineException(context, it) }
}

internal fun <E> ((E) -> Unit).bindCancellationFun(
                element: E,
                context: CoroutineContext
): (Throwable) -> Unit =
        { _: Throwable -> callUndeliveredElement(element, context) }
