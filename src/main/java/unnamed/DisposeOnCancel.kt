/*
 * Cancel handler that disposes the wrapped handle when invoked, ignoring the cause.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

internal class DisposeOnCancel(val handle: DisposableHandle) : CancelHandler() {
    override fun a(cause: Throwable?) = handle.dispose()
    override fun toString() = "DisposeOnCancel[$handle]"
}
