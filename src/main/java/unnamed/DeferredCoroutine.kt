/*
 * A coroutine job whose result can be awaited as a Deferred or used as a select clause. await only
 * delegates to awaitInternal from CoroutineJobBase.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.selects.SelectClause1

internal open class DeferredCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : CoroutineJobBase<T>(parentContext, true, active), Deferred<T>, SelectClause1<T> {
    override suspend fun await(): T {
        return awaitInternal()
    }
}
