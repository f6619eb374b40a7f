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
}
