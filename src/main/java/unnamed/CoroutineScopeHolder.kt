package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeHolder : CoroutineScope {
    /**
     * Created active; it is swapped out only in ensureScope.
     */
    private var scope: CoroutineScope = CoroutineScopeUtils.createScope()

    // Replaces the scope with a new one once it is no longer active
    fun ensureScope(): CoroutineScope {
        if (!CoroutineScopeUtils.isActive(scope)) {
            scope = CoroutineScopeUtils.createScope()
        }
        return scope
    }

    /**
     * Every access goes through ensureScope, so work launched after cancellation runs in a fresh
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = ensureScope().coroutineContext
}
