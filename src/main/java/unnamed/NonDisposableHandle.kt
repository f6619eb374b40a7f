/*
 * Shared no-op handle: it has no parent, dispose does nothing, and c always returns false.
 */
package unnamed

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() {}
    override fun c(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
