/*
 * Wraps a failure as an unchecked exception, keeping its message and cause.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
internal class CoroutineInternalException(message: String, cause: Throwable) :
    RuntimeException(message, cause)
