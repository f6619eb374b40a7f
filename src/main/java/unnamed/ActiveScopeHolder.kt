/*
 * Wraps a coroutine scope that is replaced with a new one from CoroutineScopeUtils whenever it is
 * reported inactive; coroutineContext reads through getActiveScope, so every launch on this holder
 * checks first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

// 对CoroutineScope的封装，作用域不再活跃时自动创建新的协程作用域
class ActiveScopeHolder : CoroutineScope {

    private var scope = CoroutineScopeUtils.createScope()

    fun getActiveScope(): CoroutineScope {
        if (!CoroutineScopeUtils.isActiveScope(scope)) {
            scope = CoroutineScopeUtils.createScope()
        }

        return scope
    }

    override val coroutineContext: CoroutineContext
        get() = getActiveScope().coroutineContext

}
