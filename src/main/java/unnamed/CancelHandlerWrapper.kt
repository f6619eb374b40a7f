/*
 * Adapts a Kotlin lambda to CancelHandler2 by passing each cancellation cause, null included,
 * straight to it.
 */
package unnamed

class CancelHandlerWrapper(private val handler: (Throwable?) -> Unit) : CancelHandler2() {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }
}
