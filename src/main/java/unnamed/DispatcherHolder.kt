/*
 * Gives Java and Kotlin callers one static place to get the shared coroutine scope and
 * dispatchers; defaultScope is read from ScopeProvider on each access, while the dispatchers are
 * captured once when the object initializes.
 */
package unnamed

object DispatcherHolder {

    @JvmStatic
    val defaultScope: CoroutineScopeType
        get() {
            return ScopeProvider.scope
        }

    @JvmStatic
    val ioDispatcher: CoroutineDispatcherType = IoDispatchers.dispatcher

    @JvmField
    val extraDispatcher: CoroutineDispatcherType = ExtraDispatchers.dispatcher

    @JvmStatic
    val mainDispatcher: CoroutineDispatcherType = MainDispatchers.dispatcher

    /** Background work that may block (the same pool as ioDispatcher). */
    @JvmStatic
    fun workDispatcher(): CoroutineDispatcherType = ioDispatcher

    @JvmStatic
    fun mainDispatcher(): CoroutineDispatcherType = mainDispatcher
}
